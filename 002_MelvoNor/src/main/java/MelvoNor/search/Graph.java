/*
 * Builds a fixed map of 16 towns and 27 undirected roads, and marks which roads lie on a found
 * path. The constructor's order matters: towns come first because roads look them up by name, and
 * roads come before the path flags because those are sized from the road list. Next come neighbor
 * links, straight-line road costs, and straight-line heuristics toward the last town. The path
 * flags form a list parallel to the roads, where index i says whether roads.get(i) belongs to the
 * path marked by createPath.
 */
package MelvoNor.search;

import java.util.ArrayList;
import java.util.List;

public class Graph {

  private List<Town> towns;
  private List<Road> roads;
  private List<Boolean> path;

  public Graph() {
    initDefaultTowns();
    initDefaultRoads();
    initPaths();
    createNeighborsOfTowns();
    putDefaultCosts();
    // Heuristics are measured toward the last town added, P, which is also the end town
    // ControlPanel selects by default.
    putDefaultHeuristics(towns.get(towns.size()-1).getName());
  }

  private void initDefaultTowns() {
    towns = new ArrayList<Town>();
    
    towns.add(new Town("A",48,48));
    towns.add(new Town("B",120,120));
    towns.add(new Town("C",48,192));
    towns.add(new Town("D",120,240));
    towns.add(new Town("E",204,36));
    towns.add(new Town("F",264,120));
    towns.add(new Town("G",480,48));
    towns.add(new Town("H",444,360));
    towns.add(new Town("I",204,192));
    towns.add(new Town("J",312,264));
    towns.add(new Town("K",192,312));
    towns.add(new Town("L",384,48));
    towns.add(new Town("M",408,144));
    towns.add(new Town("N",396,276));
    towns.add(new Town("O",360,360));
    towns.add(new Town("P",108,360));
  }
  
  private void initDefaultRoads() {
    roads = new ArrayList<Road>();
    
    roads.add(new Road(findTown("A"),findTown("B")));
    roads.add(new Road(findTown("A"),findTown("E")));
    
    roads.add(new Road(findTown("B"),findTown("C")));
    roads.add(new Road(findTown("B"),findTown("E")));
    roads.add(new Road(findTown("B"),findTown("D")));
    roads.add(new Road(findTown("B"),findTown("I")));
    roads.add(new Road(findTown("B"),findTown("F")));
    
    roads.add(new Road(findTown("C"),findTown("D")));
    roads.add(new Road(findTown("C"),findTown("P")));
    
    roads.add(new Road(findTown("D"),findTown("I")));
    roads.add(new Road(findTown("D"),findTown("K")));
    
    roads.add(new Road(findTown("E"),findTown("F")));
    roads.add(new Road(findTown("E"),findTown("L")));
    
    roads.add(new Road(findTown("F"),findTown("I")));
    roads.add(new Road(findTown("F"),findTown("L")));
    roads.add(new Road(findTown("F"),findTown("M")));
    
    roads.add(new Road(findTown("G"),findTown("H")));
    roads.add(new Road(findTown("G"),findTown("L")));
    roads.add(new Road(findTown("G"),findTown("M")));
    
    roads.add(new Road(findTown("I"),findTown("J")));
    
    roads.add(new Road(findTown("J"),findTown("K")));
    roads.add(new Road(findTown("J"),findTown("N")));
    
    roads.add(new Road(findTown("K"),findTown("O")));
    roads.add(new Road(findTown("K"),findTown("P")));
    
    roads.add(new Road(findTown("M"),findTown("N")));
    
    roads.add(new Road(findTown("N"),findTown("O")));
    
    roads.add(new Road(findTown("P"),findTown("O")));
  
  }
  
  /**
   * Resets every flag to false. createPath never clears flags, so an earlier path stays marked
   * until this runs again.
   */
  protected void initPaths() {
	  //path = initiation des routes on met tout par defaut a false
	  path  = new ArrayList<Boolean>(roads.size());
	  for (int i=0;i<roads.size();i++) {
		  path.add(i, false);
	  }
  }
  
  /**
   * Links each road's two towns to each other, so neighbor lists are symmetric even though each
   * road is listed in one direction. A road whose town is not found is reported on standard output
   * and skipped.
   */
  private void createNeighborsOfTowns() {
    for (Road route : roads) {
      Town ville1 = findTown(route.getOrigine().getName()); 
      Town ville2 = findTown(route.getExtremite().getName());
      if ((ville1!=null)&&(ville2!=null)) {
        ville1.addRoad(ville2);
        ville2.addRoad(ville1);
      } else {
        System.out.println("\nAvertissement : ");
        System.out.println("La route "+route.getOrigine().getName()+"-"
          +route.getExtremite().getName()+" ne peut pas etre definie.");
      }
    }
  }

  private void putDefaultCosts() {
    for (Road route : roads) {
      route.setCost(route.getOrigine().straightLineDistance(route.getExtremite()));
    }
  }
  
  protected void putDefaultHeuristics(String townName) {
    Town villeArr;

    villeArr = findTown(townName);
    for (Town ville : towns) {
      ville.setHeuristic(ville.straightLineDistance(villeArr));
    }
  }

  public Town findTown(String nom){
    for (Town ville : towns) {
      if (ville.getName().equals(nom)){
        return ville;
      }
    }
    return null;
  }

  /**
   * Matches by town name in either direction, so findRoad(B, A) returns the road stored as A–B.
   * Returns the first match, or null if none matches.
   */
  public Road findRoad(Town ville1, Town ville2) {
    for (Road route : roads) {
      String name1 = route.getOrigine().getName();
      String name2 = route.getExtremite().getName();
      if ((name1.equals(ville1.getName())&&name2.equals(ville2.getName()))||
          (name1.equals(ville2.getName())&&name2.equals(ville1.getName()))) {
        return route;
      }
    }
    return null;
  }

  public int indexOfRoad(Town ville1, Town ville2){
    // indexOf(null) gives -1 when no road joins the two towns.
    return roads.indexOf(findRoad(ville1,ville2));
  }

  /**
   * Walks from the given node up its ancestor chain and sets the flag of the road between each
   * node and its ancestor. For a chain F, B, A, it marks B–F and A–B. Each consecutive pair must
   * be joined by a road; otherwise the index is -1 and set throws IndexOutOfBoundsException.
   */
  public void createPath(Node noeud) {
    Node noeudCour;
    Town ville1;
    Town ville2;
    
    noeudCour = noeud;
    
    while (noeudCour.getAncestor()!=null){
      ville1 = noeudCour.getAncestor().getDescription();
      ville2 = noeudCour.getDescription();
      path.set(indexOfRoad(ville1,ville2),true);
      noeudCour = noeudCour.getAncestor();
    }
  }

  /**
   * The getters return the lists themselves, so a caller's changes alter the graph.
   */
  public List<Road> getRoads() {
    return roads;
  }

  public List<Town> getTowns() {
    return towns;
  }

  public List<Boolean> getPaths() {
    return path;
  }
}
