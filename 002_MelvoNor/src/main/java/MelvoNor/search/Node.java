package MelvoNor.search;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

/**
 * La classe Node représente un noeud de recherche et contient : sa description
 * (une ville), son coût, son coût final estimé, sa profondeur et son noeud
 * parent.
 */
public class Node {
    private Town description;
    private Optional<Integer> cost;
    private Optional<Integer> finalCost;
    private Optional<Integer> depth;
    private Node ancestor;

    public Node(Town description, Node ancestor) {
	this.description = Objects.requireNonNull(description);
	this.ancestor = ancestor;
	// cost and finalCost stay null with this constructor and are only filled in by successors or
	// the setters.
	this.depth = Optional.empty();
    }

    public Node() {
	description = new Town();
	cost = Optional.empty();
	finalCost = Optional.empty();
	depth = Optional.empty();
	ancestor = null;
    }

    /**
     * @return le chemin en arrière
     */
    public Node getAncestor() {
	return ancestor;
    }

    /**
     * Méthode Mutator qui assigne à l'attribut ancestor du noeud courant la
     * référence d'un noeud parent s'il y a lieu.
     * 
     * @param ancetre :
     *            objet Node -> parent
     */
    protected void setAncestor(Node ancetre) {
	this.ancestor = ancetre;
    }

    /**
     * @return la ville actuelle
     */
    public Town getDescription() {
	return description;
    }

    /**
     * Retourne le cout final
     * 
     * @return coutFinal : entier -> l'addition du cout et du coetimatif restant
     *         pour atteindre la solution.
     */
    public int getFinalCost() {
	return finalCost.get();
    }

    /**
     * Assigne une valeur au cout final
     * 
     * @param coutFinal
     */
    protected void setFinalCost(int coutFinal) {
	this.finalCost = Optional.of(coutFinal);
    }

    // Accesseur
    public int getDepth() {
	return depth.get();
    }
    
    protected void setDepth(int currentDepth) {
	depth = Optional.of(currentDepth);
    }

    // Accesseur
    public int getCost() {
	return cost.get();
    }

    /**
     * Assigne un coût à l'arête pointant sur le noeud courant.
     * 
     * @param cout
     *            : entier.
     */
    protected void setCost(int cout) {
	this.cost = Optional.of(cout);
    }

    /**
     * Affiche toutes les données du noeud courant, comme son poids, sa
     * description etc.
     */
    public void print() {
	System.out.println("Noeud de recherche : " + this.description.getName());
	System.out.println("Coût = " + cost + " Cout final estime = " + finalCost);
	// The root node has no ancestor.
	if (this.ancestor != null)
	    System.out.println("Parent : " + this.ancestor.description.getName());
    }

    /**
     * Construit les noeuds successeurs à partir des villes voisines, avec leur
     * coût cumulé et, selon la méthode, leur coût final estimé ou leur profondeur.
     * 
     * @param methode
     *            : nom de la méthode de recherche
     * @return la liste des noeuds successeurs
     */
    public ArrayList<Node> successors(String methode) {
	ArrayList<Node> successeurs = new ArrayList<Node>();
	description.getNeighbor().forEach(voisin -> {
	    Node newNode = new Node(voisin, this);
	    int oldCost = 0;
	    // This is always true because the ancestor is this node, so the current node's cost must
	    // already be set, even on the root.
	    if (newNode.ancestor != null) {
		oldCost = cost.get();
	    }
	    // Reads the road from the global Work, so a road from this town to each neighbour must
	    // exist there.
	    Road rte = SearchApplication.getWork().getGraph().findRoad(newNode.ancestor.description,
		    newNode.description);
	    newNode.cost = Optional.of(oldCost + rte.getCost());
	    if (methode.equals(MethodSearching.A_STAR.toString()))
		newNode.finalCost = Optional.of(newNode.cost.get() + voisin.getHeuristic());
	    if (methode.equals(MethodSearching.PROFONDEUR_ITERATIVE.toString()))
		newNode.setDepth(this.depth.get() + 1);
	    successeurs.add(newNode);
	});

	return successeurs;
    }

    /**
     * Vérifie si le noeud renvoyé est la solution à trouver.
     * 
     * @param ville
     * @return boolean, true si on a trouvé la solution, sinon false.
     */
    public boolean isSolution(Town ville) {
	// Solution test compares town names only.
	return (description.getName()).equals(ville.getName());
    }

}
