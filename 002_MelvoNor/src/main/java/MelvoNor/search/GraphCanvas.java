package MelvoNor.search;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

/**
 * La classe GraphCanvas définit un snapshot de l'application en mode graphique
 * (JavaFX). Un Canvas est une zone de dessin matérialisée par une interface
 * GraphicsContext. Un objet GraphicsContext contient les informations de
 * contexte qui déterminent le rendu graphique, comme par exemple la couleur de
 * tracé, la couleur de remplissage et le type de police.
 * 
 * @see Canvas, GraphicsContext
 * 
 */
public class GraphCanvas extends Canvas {
	private static final int WIDTH_BORDER = 3;
	private static final Color COLOR_BORDER = Color.BLACK;
	private static final Color COLOR_EDGE = Color.DARKGRAY;
	private static final Color COLOR_PATH = Color.RED;
	private static final Color COLOR_TOWN = Color.LIGHTGRAY;
	private static final Color COLOR_BACKGROUND = Color.WHITE;
	private static final int OVAL_HEIGHT = 30;
	private static final int OVAL_WIDTH = 40;
	private static final Color COLOR_FONT_NAME = Color.BLACK;
	private static final Font FONT_NAME = new Font("Courrier", 14);
	private static final int DX = -5; // décalage horizontal
	private static final int DY = 5; // décalage vertical
	private static final Font FONT_VALUE = new Font("Courrier", 12);
	private static final Color COLOR_FONT_HEURISTIC = Color.BLUE;
	private static final Color COLOR_FONT_ROAD = Color.CORNFLOWERBLUE;

	/**
	 * Shared with the caller and read at each redraw, so changes to the graph show up on the next
	 * drawGraph call.
	 */
	private final Graph graph_;
	private final GraphicsContext graphics_; // Graphical context

	private BooleanProperty showPath_;
	private BooleanProperty showGraphValues_;

	/**
	 * Constructeur : La méthode {@code getGraphicsContext2D} permet d'accéder au
	 * contexte graphique lié au Canvas.
	 * 
	 * @param graph
	 */
	public GraphCanvas(int width, int height, Graph graph, ControlParametersBean cPM) {
		super(width, height);
		graph_ = graph;
		graphics_ = getGraphicsContext2D();
		showPath_ = new SimpleBooleanProperty();
		showGraphValues_ = new SimpleBooleanProperty();
		// Bound one way to the control bean, so these flags can only be changed through the bean;
		// calling set on them would throw.
		showPath_.bind(cPM.showPathProperty());
		showGraphValues_.bind(cPM.showValuesProperty());
		// Draws once at construction; later redraws must be requested explicitly, since the
		// bindings do not trigger repainting.
		drawGraph();
	}

	/**
	 * La méthode {@code drawGraph} dessine le graphe.
	 */
	protected void drawGraph() {
		graphics_.setFill(COLOR_BACKGROUND);
		graphics_.fillRect(0, 0, getWidth(), getHeight());
		graphics_.setStroke(COLOR_BORDER);
		graphics_.setLineWidth(WIDTH_BORDER);
		graphics_.strokeRoundRect(0, 0, getWidth(), getHeight(), 0, 0);

		// Roads are drawn before towns so the town ovals cover the line ends.
		drawRoads();
		drawSummits();
	}

	protected void erasedGraph() {
		graphics_.clearRect(0, 0, getWidth(), getHeight());
	}

	/**
	 * La méthode {@code drawRoads} dessine les arêtes ou les arcs du graphe en les
	 * distinguant par une couleur différente s'ils appartiennent ou non à la
	 * solution.
	 * 
	 * @see Graph
	 */
	private void drawRoads() {
		List<Road> routes = graph_.getRoads();
		for (int i = 0; i < routes.size(); i++) {
			Road route = routes.get(i);
			Town origine = route.getOrigine();
			Town extremite = route.getExtremite();
			// Relies on getPaths() being indexed in the same order as getRoads(), one flag per
			// road.
			if (showPath_.getValue() && graph_.getPaths().get(i)) {
				graphics_.setStroke(COLOR_PATH);
			} else
				graphics_.setStroke(COLOR_EDGE);
			graphics_.strokeLine(origine.getX(), origine.getY(), extremite.getX(), extremite.getY());

			if (showGraphValues_.getValue()) {
				// Midpoint of the segment, rounded down by integer division; for x = 10 and x = 25
				// this gives 10 + 15 / 2 = 17.
				int middleX = Math.min(origine.getX(), extremite.getX())
						+ (Math.abs(origine.getX() - extremite.getX()) / 2);
				int middleY = Math.min(origine.getY(), extremite.getY())
						+ (Math.abs(origine.getY() - extremite.getY()) / 2);
				graphics_.setFill(COLOR_FONT_ROAD);
				graphics_.setFont(FONT_VALUE);

				// Affichage du coût de la route
				String roadCost = new Integer(route.getCost()).toString();
				graphics_.fillText(roadCost, middleX, middleY);
			}
		}

	}

	/**
	 * La méthode {@code drawSummits} dessine les sommets du graphe.
	 * 
	 * @see Graph
	 */

	private void drawSummits() {
		// Rappel : villes (x, y)
		List<Town> villes = graph_.getTowns();
		for (int i = 0; i < villes.size(); i++) {
			Town town = villes.get(i);// sommet Si

			graphics_.setFill(COLOR_TOWN);
			graphics_.setStroke(COLOR_BORDER);

			// Centres the oval on the town: with width 40 and height 30 the top-left corner is (x
			// - 20, y - 15).
			graphics_.fillOval(town.getX() - OVAL_WIDTH / 2, town.getY() - OVAL_HEIGHT / 2, OVAL_WIDTH, OVAL_HEIGHT);
			graphics_.strokeOval(town.getX() - OVAL_WIDTH / 2, town.getY() - OVAL_HEIGHT / 2, OVAL_WIDTH, OVAL_HEIGHT);
			graphics_.setFill(COLOR_FONT_NAME);
			graphics_.setFont(FONT_NAME);
			graphics_.fillText(town.getName(), town.getX() + DX, town.getY() + DY);

			if (showGraphValues_.getValue()) {
				// Affichage de la valeur heuristique d'un sommet
				graphics_.setFill(COLOR_FONT_HEURISTIC);
				graphics_.setFont(FONT_VALUE);
				StringBuilder sbh = new StringBuilder();
				sbh.append("(").append(new Integer(town.getHeuristic()).toString()).append(")");
				// Heuristic is shown in parentheses just to the right of centre, level with the
				// top edge of the oval.
				graphics_.fillText(sbh.toString(), town.getX() + 10, town.getY() - OVAL_HEIGHT / 2);
			}
		}
	}
}
