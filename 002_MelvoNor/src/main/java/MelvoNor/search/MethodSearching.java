package MelvoNor.search;

/**
 * Enumération listant les différentes méthodes de recherche de chemin dans un
 * graphe.
 * 
 * 
 */
public enum MethodSearching {
	/**
	 * toString returns the label text, which Node.successors compares against to choose the search
	 * method.
	 */
	PROFONDEUR_DABORD("Depth first"), LARGEUR_DABORD("Breadth first"), A_STAR("A star"), PROFONDEUR_ITERATIVE(
		"Iterative deepening");

	private final String method_;

	private MethodSearching(String method) {
		method_ = method;
	}

	@Override
	public String toString() {
		return method_;
	}
}
