package MelvoNor.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;

/**
 * Classe représentant les sommets du graphe, où chaque ville est modélisé par
 * un point identifié par ses composantes abscisse et ordonnée (x, y) via un
 * système de coordonnées cartésiens
 * 
 * 
 */
public class Town {
    private String name;
    private Optional<Integer> coordX;
    private Optional<Integer> coordY;
    private List<Town> vNeighbor;
    private IntegerProperty heuristic;

    public Town() {
	name = new String();
	coordX = Optional.empty();
	coordY = Optional.empty();
	vNeighbor = new ArrayList<Town>();
	heuristic = new SimpleIntegerProperty();
    }

    public Town(String nom, int cX, int cY) {
	name = nom;
	coordX = Optional.of(cX);
	coordY = Optional.of(cY);
	vNeighbor = new ArrayList<Town>();
	heuristic = new SimpleIntegerProperty();
    }

    public String getName() {
	return name;
    }

    public int getX() {
	return coordX.get();
    }

    public int getY() {
	return coordY.get();
    }

    public ArrayList<Town> getNeighbor() {
	// Returns a copy, so callers cannot change the neighbour list; use addRoad instead.
	return new ArrayList<Town>(vNeighbor);
    }

    public IntegerProperty heuristicProperty() {
	return heuristic;
    }

    public int getHeuristic() {
	return heuristic.get();
    }

    public void setHeuristic(int newValue) {
	heuristic.set(newValue);
    }

    /**
     * Adds a neighbour in one direction only; a two-way road needs a call on each town.
     */
    public void addRoad(Town ville) {
	vNeighbor.add(ville);
    }

    /**
     * Fonction donnant la distance entre la ville invoquée et la ville dont elle a
     * besoin comme paramètre.
     * 
     * @param ville
     * @return int distance arrondie
     */
    public int straightLineDistance(Town ville) {
	int x1 = coordX.get();
	int y1 = coordY.get();
	int x2 = ville.coordX.get();
	int y2 = ville.coordY.get();
	// Euclidean distance: from (0,0) to (3,4) this gives sqrt(9 + 16) = 5.
	double d = (Math.pow(Math.abs(x2 - x1), 2)) + (Math.pow(Math.abs(y2 - y1), 2));
	d = Math.sqrt(d);
	// Rounded to the nearest integer through float.
	return Math.round((float) d);
    }

    /**
     * Affiche le nom de la ville, ses coordonnées, sa valeur heuristique et le nom
     * de ses voisins
     */
    public void print() {
	System.out.println("Ville : " + name);
	System.out.println("X = " + coordX.get() + ", Y = " + coordY.get());
	System.out.println("Valeur heuristique : " + heuristic.get());
	System.out.print("Voisins : ");
	for (Town neighbor : vNeighbor)
	    System.out.print(new StringBuilder(String.valueOf(neighbor.getName())).append(" ").toString());

	System.out.println();

    }

    /**
     * Clone la ville invoquée : son nom, ses coordonnées, sa valeur heuristique et
     * une copie de la liste de ses voisins.
     * 
     * @return la ville clonée
     */
    @Override
    protected Town clone() {
	Town town = new Town();
	town.name = this.name;
	town.coordX = this.coordX;
	town.coordY = this.coordY;
	town.vNeighbor = new ArrayList<Town>(this.vNeighbor);
	// The copy shares the heuristic property but has its own neighbour list.
	town.heuristic = this.heuristic;
	return town;
    }
}
