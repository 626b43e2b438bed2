package MelvoNor.satSolver.gui;

import java.beans.Beans;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Classe présentant la méthode de résolution s&lectionnée et si l'exécution doit être pas à pas
 */
public class ControlParametersBean extends Beans {

	
	private final StringProperty method_ = new SimpleStringProperty();
	private final BooleanProperty stepByStep_ = new SimpleBooleanProperty(false);
	
	public StringProperty methodProperty (){
		return method_;
	}
	public BooleanProperty stepByStepProperty (){
		return stepByStep_;
	}
	
	/**
	 * Synchronise deux beans
	 * @param modelBean Bean à synchroniser
	 */
	public void synchronize(ControlParametersBean modelBean) {
			// Setting the method here also propagates to any property bound to this bean, such as
			// the method in Work.
			methodProperty().setValue(modelBean.methodProperty().getValue());
			stepByStepProperty().setValue(modelBean.stepByStepProperty().getValue());
	}
}
