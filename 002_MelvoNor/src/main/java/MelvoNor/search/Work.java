package MelvoNor.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Lance la recherche dans le graphe.
 */
public class Work {
	/** Graphe à exploré. */ 
	private final Graph graph_ = new Graph();

	/** Ville de départ. */
	private final StringProperty villeDep_ = new SimpleStringProperty(); 

	/** Ville d'arrivée.*/
	private final StringProperty villeArr_ = new SimpleStringProperty();

	/** Méthode utilisée pour la recherche de solution. */
	private final StringProperty method_ = new SimpleStringProperty(); 

	/** Profondeur maximal initiale en cas de recherche à profondeur itérative.*/ 
	private static final int MAX_DEPTH_INIT = 2;  
	
	/** Profondeur maximal à atteindre pour la recherche à profondeur itérative.*/
	private static final int MAX_DEPTH_LIMIT = 100;
	
	/** Profondeur maximal courante en cas de recherche à profondeur itérative. */
	private int currentMaxDepth; 
	
	/**
	 * Effectue la recherche dans le graphe puis met à jour le panneau pour contrôler cette recherche et le dessin.
	 * @param dessin panneau dessin
	 * @param result panneau pour contrôler la recherche
	 * @param oldBean sauvegarde l'état des contrôles sur "result"
	 * @return true si une solution a été trouvé, false dans le cas contraire
	 */
	public boolean doSearch(final GraphCanvas dessin, final ResultPanel result, final ControlParametersBean oldBean) {
		// Path state from the previous search must be cleared before a new run writes paths with
		// createPath.
		graph_.initPaths(); 

		// Heuristics are recomputed toward the destination only when automatic mode is on;
		// otherwise the values already held by the graph are used.
		if(oldBean.computeAutomaticHeuristicProperty().get()) 	{ graph_.putDefaultHeuristics(villeArr_.get()); } // compute auto. heuristics

		// The previous path is hidden before redrawing; it is shown again only when a search
		// succeeds without step-by-step mode.
		oldBean.showPathProperty().set(false);

		dessin.erasedGraph();
		dessin.drawGraph();

		result.reInitDetails();

		StringBuilder details = new StringBuilder(); // contient un message de chaque étape de la recherche.
		
		/* Lance la recherche */
		if(method_.get().equals(MethodSearching.A_STAR.toString()))
			return doStarSearch(dessin, result, oldBean, details); // searching with A* method
		// searching with depth-first Iterative method
		if(method_.get().equals(MethodSearching.PROFONDEUR_ITERATIVE.toString())) {

			boolean finish=false;
			currentMaxDepth = MAX_DEPTH_INIT;

			// The limit starts at MAX_DEPTH_INIT and grows by one per failed pass, so at most 98
			// passes run (limits 2 to 99); each pass starts from a fresh openList and closedList
			// but appends to the same details.
			while(!finish && currentMaxDepth < MAX_DEPTH_LIMIT){
				finish = doIDSearch(dessin, result, oldBean, details);
				currentMaxDepth++;
			}return finish;			
		}
		else return doSimpleSearch(dessin, result, oldBean, details); // Searcrch with depth or/and large-first method

	}

	/**
	 * Recherche basique dans le graphe, soit par largeur d'abord, soit par profondeur d'abord.
	 * @param dessin panneau dessin
	 * @param result panneau de contrôle de notre recherche 
	 * @param oldBean sauvegarde l'état des contrôles sur "result"
	 * @param details message détaillant chaque étape de la recherche
	 * @return true si une solution a été trouvé, false dans le cas contraire
	 */
	private boolean doSimpleSearch(final GraphCanvas dessin, final ResultPanel result, final ControlParametersBean oldBean, final StringBuilder details) {
		List<Town> closedList = new ArrayList<Town>(); // contient les villes déjà explorer et constituant les plus courts chemins.
		List<Node> openList = new ArrayList<Node>(); // contient les villes voisines de celles déjà explorés et dont l'un d'elles représentera par la suite la prochaîne ville candidate  au plus court chemin.

		Town villeDep = graph_.findTown(villeDep_.get());
		Town villeArr = graph_.findTown(villeArr_.get()); 

		// Création du noeud représentant la ville de départ.
		Node noeudDep = new Node(villeDep, null);
		noeudDep.setCost(0); 
		openList.add(noeudDep); // ajout de la villes de départ

		int step = 0; // sert à suivre chaque étape de la recherche 
		step++;
		// step starts at 1; if openList empties before the destination is reached, the search
		// fails with false.
		while(!openList.isEmpty()) { 

			Node noeudCour = openList.remove(0); // première ville rencontrée, si BF (largeur d'abord) ou dernière, si DF (profondeur d'abord).
			// A town is expanded at most once; a node whose town is already closed is dropped, so
			// later, possibly different, paths to it are ignored.
			if(!closedList.contains(noeudCour.getDescription())) { 
				if(noeudCour.isSolution(villeArr)) { // fin si on atteint la ville d'arrivée

					/* Mise à jour du message */
					appendLastStepToString(details, noeudCour, step);

					graph_.createPath(noeudCour); // Création du plus court chemin.

					/* Mise à jour du panneau de contrôle et du dessin */
					if(!oldBean.stepByStepProperty().get()) {
						result.setDetails(details.toString());
						oldBean.showPathProperty().set(true);

						dessin.erasedGraph();
						dessin.drawGraph();
					}
					else { // l'utilisateur a choisi une animation de la réponse
						// Step-by-step mode shows only the first line of details; the remaining
						// lines stay in the tokenizer and the details button is enabled only if
						// some remain.
						result.setStringToken(new StringTokenizer(details.toString(), "\n"));
						result.getResultText().appendText(result.getStringToken().nextToken());
						result.getResultText().appendText("\n");
						if(result.getStringToken().hasMoreElements())
							result.enableDetailsButton();
					}
					return true;
				} // END IF 

				// The town is closed before its successors are added, so successors leading back
				// to it are skipped when popped.
				closedList.add(noeudCour.getDescription());
				List<Node> newNodes = new ArrayList<Node>(noeudCour.successors(method_.get())); // noeud successeurs

				/* Mise à jours de la liste des villes candidates au plus court chemin */
				appendNodes(openList, newNodes, method_.get());	

				/* Mise à jour du message */
				appendNewStepToString(details, noeudCour, openList, step);
				step++;

			} // END IF 
		}
		return false;
	}

	/**
	 * Recherche dans le graphe à profondeur itérative.
	 * @param dessin panneau dessin
	 * @param result panneau de contrôle de notre recherche
	 * @param oldBean sauvegarde l'état des contrôles sur "result"
	 * @param details message détaillant chaque étape de la recherche
	 * @return true si une solution a été trouvé, false dans le cas contraire
	 */
	private boolean doIDSearch(final GraphCanvas dessin, final ResultPanel result, final ControlParametersBean oldBean, final StringBuilder details) {
		List<Node> closedList = new ArrayList<Node>(); // contient les villes déjà explorer et constitue ici un moyen de sauver les noeuds visités pour comparer leurs coûts par la suite.
		List<Node> openList = new ArrayList<Node>(); // contient les villes voisines de celles déjà explorées et dont l'un d'elles représentera par la suite la prochaîne ville candidate  au plus court chemin.

		Town villeDep = graph_.findTown(villeDep_.get());
		Town villeArr = graph_.findTown(villeArr_.get()); 

		// Création du noeud représentant la ville de départ.
		Node noeudDep = new Node(villeDep, null);
		noeudDep.setCost(0); 
		noeudDep.setDepth(0);
		openList.add(noeudDep); // ajout de la villes de départ

		List<Node> succList = new ArrayList<Node>(); // successeurs d'un noeud donné
		Node noeudCour = noeudDep; // noeud courant
		boolean alreadyListed = false; // indique si un noeud a déjà été visiter ou est déjà candidat au plus court  chemin
		Node oldSuccNode = new Node(); // sauvegarde l'ancien état d'un noeud visité
		int step = 1; // sert à suivre chaque étape de la recherche 
		List<Node> validSuccessor; // successeurs à inclure en liste de candidat au plus court chemin

		while(!openList.isEmpty()) {

			noeudCour = openList.remove(0);
			// The node is recorded as visited before the solution test, so the closed list also
			// holds the destination when the search ends.
			closedList.add(noeudCour); // sauvegarde du noeud courant par mesure de sécurité mais aussi pour compare les noeuds à nouveaux visités.
			if(noeudCour.isSolution(villeArr)) { // fin si on atteint la ville d'arrivée

				/* Mise à jour du message */
				appendLastStepToString(details, noeudCour, step);

				graph_.createPath(noeudCour); // Création du plus court chemin.

				/* Mise à jour du panneau de contrôle et du dessin */
				if(!oldBean.stepByStepProperty().get()) { // si pas d'animation 
					result.setDetails(details.toString()); 
					oldBean.showPathProperty().set(true);

					dessin.erasedGraph();
					dessin.drawGraph();
				} else { 

					result.setStringToken(new StringTokenizer(details.toString(), "\n")); // Animation de la réponse si l'utilisateur le souhaite
					result.getResultText().appendText(result.getStringToken().nextToken());
					result.getResultText().appendText("\n");
					if(result.getStringToken().hasMoreElements())
						result.enableDetailsButton();
				}
				return true;
			} // END IF 

			// Recherche parmi les successeurs du noeud courant
			succList = noeudCour.successors(method_.get());
			validSuccessor = new LinkedList<Node>();

			// Depth-limited expansion: below currentMaxDepth the node's successors are filtered
			// and pushed; at the limit nothing is pushed, so the search backs up to whatever is
			// left in openList.
			if(noeudCour.getDepth() < currentMaxDepth && !succList.isEmpty()) { // on atteint les derniers noeuds ou n'a plus atteint la profondeur désiré en profondeur 
				for(final Node successeurPot : succList) { // dans la list des successeurs 
					// Les successeurs déjà visités mais ayant une profondeur inférieure au niveau courant des successeurs, ceux là sont ajoutés
					//  Les autres sont supprimés car déjà visités plus simplement

					for(int i = 0; i < openList.size() && !alreadyListed; ++i) { // le successeur potentiel se trouve parmi les noeuds candidats au plus court chemin (dans openList) 
						if(successeurPot.getDescription().equals(openList.get(i).getDescription())) { // oui
							alreadyListed = true; // passe un booléen à vrai
							oldSuccNode = openList.get(i); // sauvegarde de son état précédent
						} // END IF 
					} // END BOUCLE FOR
					if(!alreadyListed) { // le successeur potentiel ne se trouve pas parmi les candidats
						for(int i = 0; i < closedList.size() && !alreadyListed; ++i) { // recherche dans la liste des noeuds déjà visités (closedList)
							if(successeurPot.getDescription().equals(closedList.get(i).getDescription())) { // oui
								alreadyListed = true; // passe un booléen à vrai
								oldSuccNode = closedList.get(i); // sauvegarde de son état précédent
							} // END IF 
						} // END BOUCLE FOR
					} // END IF  

					/* Rechercher dans la closedList et la openList les successeurs potentiels */
					if(!alreadyListed) { // le noeud successeur n'a pas été visité
						validSuccessor.add(successeurPot); // on l'ajoute donc
					} else if(oldSuccNode.getDepth() >= successeurPot.getDepth()) { // si sa profondeur par rapport à la nouvelle est supérieure ou égale
						// suppression des anciens états si besoin puis ajout des nouveaux
						if(closedList.contains(oldSuccNode)) {
							closedList.remove(oldSuccNode);
						} else {
							openList.remove(oldSuccNode);
						}
						validSuccessor.add(successeurPot);
					} 
					// The flag must be reset before the next successor, otherwise every later
					// successor would be treated as already listed and compared against a stale
					// oldSuccNode.
					alreadyListed = false;

				} // END BOUCLE FOR

				/* Mise à jours de la liste des villes candidates au plus court chemin */
				appendNodes(openList, validSuccessor, method_.get());
			}

			/* Mise à jour du message */
			appendNewStepToString(details, noeudCour, openList, step);
			step++;

		}

		return false;		
	}

	/**
	 * Recherche basique dans le graphe à l'aide de l'algorithme A*
	 * @param dessin panneau dessin
	 * @param result panneau de contrôle de notre recherche
	 * @param oldBean sauvegarde l'état des contrôles sur "result"
	 * @param details message détaillant chaque étape de la recherche
	 * @return true si une solution a été trouvé, false dans le cas contraire
	 */
	private boolean doStarSearch(final GraphCanvas dessin, final ResultPanel result, final ControlParametersBean oldBean, final StringBuilder details) {
		List<Node> closedList = new ArrayList<Node>(); // contient les villes déjà explorer et constitue ici un moyen de sauver les noeuds visités pour comparer leurs coûts par la suite.
		List<Node> openList = new ArrayList<Node>(); // contient les villes voisines de celles déjà explorées et dont l'un d'elles représentera par la suite la prochaîne ville candidate  au plus court chemin.

		Town villeDep = graph_.findTown(villeDep_.get());
		Town villeArr = graph_.findTown(villeArr_.get()); 

		// Création du noeud représentant la ville de départ.
		Node noeudDep = new Node(villeDep, null);
		noeudDep.setCost(0); 
		openList.add(noeudDep); // ajout de la villes de départ

		List<Node> succList = new ArrayList<Node>(); // successeurs d'un noeud donné
		Node noeudCour = noeudDep; // noeud courant
		boolean alreadyListed = false; // indique si un noeud a déjà été visiter ou est déjà candidat au plus court  chemin
		Node oldSuccNode = new Node(); // sauvegarde l'ancien état d'un noeud visité
		int step = 1; // sert à suivre chaque étape de la recherche 

		// The loop stops as soon as the head of openList is the destination; because openList is
		// kept sorted by final cost, that node is the cheapest candidate when it is tested.
		while(!openList.isEmpty() && !noeudCour.isSolution(villeArr)) { // tant que l'on n'est pas dans le cas de sortie.

			noeudCour = openList.remove(0); 
			closedList.add(noeudCour);

			succList = noeudCour.successors(method_.get()); // recherche parmi les successeurs du noeud courant

			for(final Node successeurPot : succList) { // dans la liste des successeurs 

				for(int i = 0; i < openList.size() && !alreadyListed; ++i) { // le successeur potentiel se trouve parmi les noeuds candidats au plus court chemin (dans openList) 
					if(successeurPot.getDescription().equals(openList.get(i).getDescription())) { // oui
						alreadyListed = true; // passe un booléen à vrai
						oldSuccNode = openList.get(i); // sauvegarde de son état précédent
					} // END IF 
				} // END BOUCLE FOR
				if(!alreadyListed) { // le successeur potentiel ne se trouve pas parmi les candidats
					for(int i = 0; i < closedList.size() && !alreadyListed; ++i) { // recherche dans la liste des noeuds déjà visités (closedList)
						if(successeurPot.getDescription().equals(closedList.get(i).getDescription())) { // oui
							alreadyListed = true; // passe un booléen à vrai
							oldSuccNode = closedList.get(i); // sauvegarde de son état précédent
						} // END IF 
					} // END BOUCLE FOR
				} // END IF 

				/* Rechercher dans la closedList et la openList les successeurs potentiels */
				if(!alreadyListed) { // el noeud successeur n'a pas été visité
					appendNodes(openList, Arrays.asList(successeurPot), method_.get()); // on l'ajoute donc
				}

				/* comparer chaque noeud successeur potentiel avec ceux déjà explorés */
				else if(oldSuccNode.getCost() > successeurPot.getCost()) { // si son coût est supérieur au nouveau (celui de successeurPot)
					oldSuccNode.setAncestor(noeudCour); // on met à jour notre ancien noeud avec notre "nouvel" ancêtre
					oldSuccNode.setCost(successeurPot.getCost()); // et son coût
					oldSuccNode.setFinalCost(successeurPot.getFinalCost()); // puis le coût total de notre noeud

					/* suppression des anciens états si besoin puis ajout des nouveaux */
					if (openList.contains(oldSuccNode)) { 
						openList.remove(oldSuccNode); 
					} else { 
						closedList.remove(oldSuccNode); 
					}
					appendNodes(openList, Arrays.asList(oldSuccNode), method_.get()); // on l'ajoute donc

				}
				// Reset is required per successor; without it the membership loops above would be
				// skipped for all later successors.
				alreadyListed = false;

			} // END BOUCLE FOR

			/* Mise à jour du message */
			appendNewStepToString(details, noeudCour, openList, step);
			step++;

			// noeudCour is moved to the new head only when one exists, so an emptied openList
			// leaves the last expanded node for the solution test below.
			if(!openList.isEmpty()) { 
				noeudCour = openList.get(0); // si la présence d'un noeud n'est pas assurée alors on fait attention
			}
		} // END BOUCLE WHILE

		// Reached either by an empty openList or by the head being the destination; only the
		// second case returns true.
		if(noeudCour.isSolution(villeArr)) { // fin si on atteint la ville d'arrivée

			/* Mise à jour du message */
			appendLastStepToString(details, noeudCour, step);

			graph_.createPath(noeudCour); // Création du plus court chemin

			/* Mise à jour du panneau de contrôle et du dessin */
			if(!oldBean.stepByStepProperty().get()) { // si pas d'animation 
				result.setDetails(details.toString()); 
				oldBean.showPathProperty().set(true);

				dessin.erasedGraph();
				dessin.drawGraph();
			} else { 
				result.setStringToken(new StringTokenizer(details.toString(), "\n")); // Animation de la réponse si l'utilisateur le souhaite
				result.getResultText().appendText(result.getStringToken().nextToken());
				result.getResultText().appendText("\n");
				if(result.getStringToken().hasMoreElements())
					result.enableDetailsButton();
			}
			return true;
		}
		return false; // pas de solution


	}

	/**
	 * Ajoute des noeuds à la liste des noeuds à étudier selon la méthode de recherche.
	 * @param currentList liste des noeuds candidats à la solution
	 * @param nodesToAdd noeuds à ajouter
	 * @param methode là recherche en cours
	 */
	private void appendNodes(List<Node> currentList, List<Node> nodesToAdd, String methode) {
		// The insertion point alone selects the strategy: front gives a stack (depth-first and
		// iterative), back gives a queue (breadth-first), back plus sort gives a priority list
		// (A*). Any other method string adds nothing.
		if(MethodSearching.PROFONDEUR_DABORD.toString().equals(methode) || MethodSearching.PROFONDEUR_ITERATIVE.toString().equals(methode)) { // recherche à profondeur d'abord
			currentList.addAll(0, nodesToAdd); // ajout en tête de la liste des noeuds à étudier par la suite
		} else if(MethodSearching.LARGEUR_DABORD.toString().equals(methode)) {
			currentList.addAll(currentList.size(), nodesToAdd); // ajout en queue de la liste
		} else if(MethodSearching.A_STAR.toString().equals(methode)) { // recherche avec l'algorithme A*
			currentList.addAll(currentList.size(), nodesToAdd); // ajout en queue de la liste
			sortNodes(currentList); // tri par ordre croissant selon le coût total des noeuds
		}
	}

	/**
	 * Tri les noeuds par ordre croissant selon le coût total d'un noeud
	 */
	private void sortNodes(List<Node> nodes) {
		boolean sorted =false;
		// Bubble sort that stops early once a pass makes no swap; it is stable, so nodes with
		// equal final cost keep their insertion order, e.g. finals 5,3,5 become 3,5,5 with the
		// first 5 still ahead.
		for(int i = nodes.size()-1; i > 0 && !sorted; i--) {
			sorted = true;
			for(int j = 0; j < i; ++j) {
				final Node n1 = nodes.get(j);
				final Node n2 = nodes.get(j+1);
				// Strict comparison keeps equal-cost nodes in place, which preserves stability.
				if(n1.getFinalCost() > n2.getFinalCost()) {
					nodes.set(j, n2);
					nodes.set(j+1, n1);
					sorted = false;
				}
			}		
		}
	}
	
	
	/**
	 * Mise à jour du message détaillant chaque étape de la recherche d'une solution.
	 * @param strB
	 * @param noeudCour
	 * @param openList
	 * @param step
	 */
	public void appendNewStepToString(StringBuilder strB, Node noeudCour, List<Node> openList, int step) {
		// A newline separates entries, so the first entry of an empty builder starts with no blank
		// line.
		if(!strB.toString().equals(""))
			strB.append("\n");
		// Steps below 10 get a leading space so numbers up to 99 line up, e.g. " 7 - " and "12 -
		// ".
		if(step < 10) strB.append(" " + step + " - "); else strB.append(step + " - ");
		strB.append("Node : " + noeudCour.getDescription().getName());
		if(method_.get().equals(MethodSearching.PROFONDEUR_ITERATIVE.toString()))
			strB.append("(" + noeudCour.getDepth() + ")");
		if(!openList.isEmpty()) {
			strB.append(" - List : ");
			for (final Node n : openList) {
				strB.append(n.getDescription().getName());
				if(method_.get().equals(MethodSearching.A_STAR.toString()))
					strB.append("(" + n.getCost() + "+" + n.getDescription().getHeuristic() + "=" + n.getFinalCost() + ") ");
				strB.append(" ");
			}
		}
	}

	/**
	 * Mise à jour du mesage de la dernière étape d'une recherche indiquant le coût total de la solution.
	 * @param strB
	 * @param noeudCour
	 * @param step
	 */
	public void appendLastStepToString (StringBuilder strB, Node noeudCour, int step) {
		if(!strB.toString().equals(""))
			strB.append("\n");
		if(step < 10) strB.append(" " + step + " - "); else strB.append(step + " - ");
		strB.append("Node : " + noeudCour.getDescription().getName());
		// Reports the accumulated path cost of the destination node, not the final cost that
		// includes the heuristic.
		strB.append(" - Total cost : " + noeudCour.getCost());
	}

	public Graph getGraph() {
		return graph_;
	}

	public StringProperty getVilleDep() {
		return villeDep_;
	}

	public StringProperty getVilleArr() {
		return villeArr_;
	}

	public StringProperty getMethod() {
		return method_;
	}
}
