/*
 * Holds one set of search parameters as JavaFX properties: start and end town names, method name,
 * display and heuristic flags, and maps of per-road costs and per-town heuristics. synchronize
 * copies another bean's values into this one in place, so one bean can serve as an editing buffer
 * and another as committed state.
 */
package MelvoNor.search;

import java.beans.Beans;
import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public final class ControlParametersBean extends Beans {

	private final StringProperty villeDepart_ = new SimpleStringProperty();

	private final StringProperty villeArrivee_ = new SimpleStringProperty();

	private final StringProperty method_ = new SimpleStringProperty();

	// stepByStep sert pour l'execution pas a pas
	private final BooleanProperty stepByStep_ = new SimpleBooleanProperty(false);

	// showValues sert pour montrer les valeurs des couts sur le graph
	private final BooleanProperty showValues_ = new SimpleBooleanProperty(false);

	// showPath sert pour montrer le chemin le plus court sur le graph
	private final BooleanProperty showPath_ = new SimpleBooleanProperty(false);

	// computeAutomaticHeuristic sert pour calculer automatiquement l'heuristique
	private final BooleanProperty automaticHeuristic_ = new SimpleBooleanProperty(true);

	/**
	 * Keyed by road string; the map starts empty and the caller fills it.
	 */
	private final Map<String, IntegerProperty> costOfRoads_ = new HashMap<String, IntegerProperty>();

	private final Map<String, IntegerProperty> heuristicOfNodes_ = new HashMap<String, IntegerProperty>();

	public ControlParametersBean() {

	}

	public StringProperty villeDepartProperty() {
		return villeDepart_;
	}

	public StringProperty villeArriveeProperty() {
		return villeArrivee_;
	}

	public StringProperty methodProperty() {
		return method_;
	}

	public BooleanProperty stepByStepProperty() {
		return stepByStep_;
	}

	public BooleanProperty showValuesProperty() {
		return showValues_;
	}

	public BooleanProperty showPathProperty() {
		return showPath_;
	}

	public BooleanProperty computeAutomaticHeuristicProperty() {
		return automaticHeuristic_;
	}

	public Map<String, IntegerProperty> costOfRoadsProperty() {
		return costOfRoads_;
	}

	public Map<String, IntegerProperty> heuristicOfNodesProperty() {
		return heuristicOfNodes_;
	}

	/**
	 * Copies values rather than property objects, so bindings already attached to this bean stay
	 * in place and pass the new values on. showPath is not copied. The scalar fields are written
	 * first, so if a map check throws, they and possibly the cost map have already changed.
	 */
	public void synchronize(ControlParametersBean modelBean) {
		villeDepartProperty().setValue(modelBean.villeDepartProperty().getValue());
		villeArriveeProperty().setValue(modelBean.villeArriveeProperty().getValue());
		methodProperty().setValue(modelBean.methodProperty().getValue());
		stepByStepProperty().setValue(modelBean.stepByStepProperty().getValue());
		showValuesProperty().setValue(modelBean.showValuesProperty().getValue());
		computeAutomaticHeuristicProperty().setValue(modelBean.computeAutomaticHeuristicProperty().getValue());
		synchronizeMap(costOfRoadsProperty(), modelBean.costOfRoadsProperty());
		synchronizeMap(heuristicOfNodesProperty(), modelBean.heuristicOfNodesProperty());

	}

	private void synchronizeMap(Map<String, IntegerProperty> oldValueMap, Map<String, IntegerProperty> modelMap) {

		// The key sets must be equal as sets. For example, old keys {A, B} against model keys {A,
		// B, C} throw before any entry of this map changes. Each matching IntegerProperty is set
		// in place, not replaced, which keeps its bindings.
		if (oldValueMap.keySet().equals(modelMap.keySet())) {
			for (String key : modelMap.keySet()) {
				oldValueMap.get(key).set(modelMap.get(key).get());
			}
		} else {
			throw new IllegalArgumentException("The new map doesn't have the same key as the old one");
		}

	}
}
