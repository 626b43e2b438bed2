package MelvoNor.search;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;

/**
 *
 * Cette classe représente une route d'un graphe sachant qu'elle contient un
 * sommet ville d'origine et un sommet ville de destination.
 * 
 * @see Graph, Town
 * 
 */
public class Road {
	private Town origine;
	private Town extremite;
	private IntegerProperty cost;

	/**
	 * Constructeur par défaut.
	 */
	public Road() {
		origine = new Town();
		extremite = new Town();
		cost = new SimpleIntegerProperty();
	}

	/**
	 * Constructeur paramétré
	 * 
	 * @param ville1
	 *            : Town
	 * @param ville2
	 *            : Town
	 */
	public Road(Town ville1, Town ville2) {
		origine = ville1;
		extremite = ville2;
		this.cost = new SimpleIntegerProperty();
	}

	public IntegerProperty costProperty() {
		return cost;
	}

	public int getCost() {
		return cost.get();
	}

	public void setCost(int cout) {
		cost.set(cout);
	}

	/**
	 * La méthode {@code getOrigine} renvoie une référence sur la ville d'origine de
	 * la route.
	 * 
	 * @return origine de la route
	 */
	public Town getOrigine() {
		return origine;
	}

	public Town getExtremite() {
		return extremite;
	}

	/**
	 * Détermine la distance entre les deux villes de la route.
	 * 
	 * @return int distance entre la ville origine et la ville extremite.
	 */
	public int straightLineDistance() {
		return origine.straightLineDistance(extremite);
	}

	/**
	 * Imprime des informations sur la route, comme la ville d'orgine, la ville
	 * extremité et son coût de parcours.
	 */
	public void print() {
		System.out.println("Route : " + origine.getName() + " - " + extremite.getName());
		System.out.println("Cout = " + cost);
		System.out.println();
	}

	/**
	 * Réalise un clonage de l'objet courant.
	 * 
	 * @return la référence de l'objet représentant le clone.
	 */
	@Override
	protected Road clone() {
		// The clone shares the same town objects and the same cost property, so changing the cost
		// of either road changes both.
		Road route = new Road();
		route.origine = this.origine;
		route.extremite = this.extremite;
		route.cost = this.cost;
		return route;
	}

	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(origine.getName())).append(" -> ").append(extremite.getName())
				.toString();
	}
}
