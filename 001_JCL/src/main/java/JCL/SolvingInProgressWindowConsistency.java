package JCL;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

/**
 * 
 * Window displayed when a consistency algorithm runs on a problem.
 * It contains information such as the algorithm used.
 *
 */
public class SolvingInProgressWindowConsistency extends Frame
{
    /*
     * Attributes
     */

    static final String WINDOW_TITLE = "JCL Consistency Window";
    static final String PAUSE =  "  Pause  ";
    static final String RESUME = "  Resume  ";
    static final String STOP = "  Stop  ";
    static final String VAL_NUM = "Number of removed values : ";
    static final String CON_NUM = "Number of removed compound labels : ";
    static final String ASK = "Do you want set up the network to the Main Window ?";
    static final String AC = "The network is Arc Consistency.";
    static final String NOT_AC = "The network is not Arc Consistency.";
    

    /** interface with JCL */
    ActionInterface intf;
    
    /** Network to solve. */
    Network net;

    /** SolverConsistency. */
    SolverConsistency solver;

    /** Solving algorithm. */
    String algorithm;

    /** Number of removed values display */
    Label val_num;
    
    /** Number of constraints removed display */
    Label con_num;

    /** Pause/Resume button */
    Button toggle;

    /** Stop button */
    Button stop;
    
    /** Number of values removed*/
    int number;
    
    /**Number of constraints removed*/
    int number_constraints;

    /** is current data suspended ? */
    boolean paused = false;
    
    
    /**Explain the result*/
    Label ask;
    
    /** Arc consistency result display */
    Label result_ac;
    
    /**if the solving is end*/
    boolean end = false;

    /** Explicit constructor.
     * Create window to display solving parameters.
     * @param intf ActionInterface with JCL.
     * @param net Network to solve
     * @param solver Solver that is currently solving the nework.
     */
    public SolvingInProgressWindowConsistency(ActionInterface intf, Network net, SolverConsistency solver)
    {
    this.intf = intf;
	this.net = net;
	this.solver = solver;
	algorithm = solver.GetName();
	/*
	 * Layout managers for frame
	 */
	GridBagLayout layout = new GridBagLayout();
	setLayout(layout);
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridx = 0;
	constraints.gridy = GridBagConstraints.RELATIVE;
	constraints.weightx = 0.0;
	constraints.weighty = 0.0;
	constraints.insets = new Insets(3, 3, 3, 3);
	/*
	 * Solving parameters. 
	 */
	constraints.anchor = GridBagConstraints.WEST;
	Container net_panel = new DecoratedPanel();
	GridBagLayout sub_layout = new GridBagLayout();
	net_panel.setLayout(sub_layout);
	GridBagConstraints sub_constraints = new GridBagConstraints();
	sub_constraints.fill = GridBagConstraints.HORIZONTAL;
	sub_constraints.gridx = 0;
	sub_constraints.gridy = GridBagConstraints.RELATIVE;
	sub_constraints.weightx = 0.0;
	sub_constraints.weighty = 0.0;
	sub_constraints.anchor = GridBagConstraints.WEST;
	Label net_name = new Label("Solving \"" + net.GetName() + "\"...");
	sub_layout.setConstraints(net_name, sub_constraints);
	net_panel.add(net_name);
	Label net_author = new Label("Network author : " + net.GetAuthor());
	sub_layout.setConstraints(net_author, sub_constraints);
	net_panel.add(net_author);
	Label algo_label = new Label("Algorithm : " + algorithm);  
	sub_layout.setConstraints(algo_label, sub_constraints);
	net_panel.add(algo_label);
	val_num = new Label();
	sub_layout.setConstraints(val_num, sub_constraints);
	net_panel.add(val_num);
	// This is called after val_num is created and added, since it writes that label; the same
	// order holds for con_num below.
	UpdateValuesNumber(0);
	con_num = new Label();
	sub_layout.setConstraints(con_num, sub_constraints);
	net_panel.add(con_num);
    UpdateConstraintsNumber(0);
    
    // This is placeholder text until End fills in the result.
    result_ac = new Label("  ");
    sub_layout.setConstraints(result_ac, sub_constraints);
	net_panel.add(result_ac);
	
    ask = new Label("  ");
	sub_layout.setConstraints(ask, sub_constraints);
	net_panel.add(ask);
	layout.setConstraints(net_panel, constraints);
	add(net_panel);
	/*
	 * Pause/stop buttons.
	 */
	Container solving_panel = new DecoratedPanel();
	sub_layout = new GridBagLayout();
	solving_panel.setLayout(sub_layout);
	sub_constraints = new GridBagConstraints();
	sub_constraints.fill = GridBagConstraints.NONE;
	sub_constraints.gridy = 0;
	sub_constraints.gridx = GridBagConstraints.RELATIVE;
	sub_constraints.weightx = 1.0;
	sub_constraints.weighty = 0.0;
	sub_constraints.insets = new Insets(3, 3, 3, 3);
	toggle = new Button(PAUSE);
	sub_layout.setConstraints(toggle, sub_constraints);
	solving_panel.add(toggle);
	stop = new Button(STOP);
	sub_layout.setConstraints(stop, sub_constraints);
	solving_panel.add(stop);
	layout.setConstraints(solving_panel, constraints);
	add(solving_panel);
	/*
	 * Finish up generic GUI initialisation
	 */
	setTitle(WINDOW_TITLE);
	setFont(intf.getFont());
	setResizable(false);
	pack();
    }

    /** Update number of removed values.
     * @param number number of removed values.
     */
    public void UpdateValuesNumber(int number)
    {
		this.number = number;
		val_num.setText(VAL_NUM + Integer.toString(number));
    }
    
    /** Update number of constraints removed.
     * @param number number of constraints removed.
     */
    public void UpdateConstraintsNumber(int number_constraints)
    {
		this.number_constraints = number_constraints;
		con_num.setText(CON_NUM + Integer.toString(number_constraints));
    }
    
    /** Show the result of the algorithm and ask whether to set up the network
     * in the main window; the buttons become Yes/No.
     * @param arc_consistent true if the network is arc consistent.
     * @param net the resulting network.
     */
    public void End(boolean arc_consistent,Network net){
    	// end is set first, so any click from now on takes the Yes/No branch. net is replaced by
    	// the network passed in, which "Yes" converts.
    	end = true;
    	this.net = net;
    	// Both branches set the same question and button labels; only the result text differs.
    	if(arc_consistent){
    		result_ac.setText(AC);
    		ask.setText(ASK);
    		stop.setLabel("Yes");
    		toggle.setLabel("No");
    	}else{
    		result_ac.setText(NOT_AC);
    		ask.setText(ASK);
    		stop.setLabel("Yes");
    		toggle.setLabel("No");
    	}
    	// The window is packed again because the labels' text has grown from their placeholders.
    	pack();
    }

    /** Manage buttons.
     */
    public boolean action(Event evt, java.lang.Object arg)
    {
		if (evt.target instanceof Button)
		    {
		    	// end switches what the buttons mean. Before End they pause, resume and stop the
		    	// solver; afterwards toggle reads "No" and stop reads "Yes".
		    	if(!end){
				if (evt.target == toggle)
				    {
					if (!paused)
					    {
						System.err.println("Will suspend");
						solver.SuspendSolving();
						toggle.setLabel(RESUME);
						paused = true;
					    }
					else
					    {
						System.err.println("Will resume");
						solver.ResumeSolving();
						toggle.setLabel(PAUSE);
						paused = false;
					    }
				    }
				else if (evt.target == stop)
				    {
					System.err.println("Will stop");
					// Stopping does not set end; the Yes/No mode starts only once End is called.
					solver.StopSolving();
				    }
		    	}else{
		    		// "No" just closes the window; "Yes" converts the resulting network and hands
		    		// it to the main window.
		    		if(evt.target == toggle){
		    			dispose();
		    		}else if (evt.target == stop){
		    			// This starts as an empty literal network, so if net is null the empty one
		    			// is still passed to the main window.
		    			LiteralNetwork literal_net = new LiteralNetwork();
		    			if(net!=null){
		    				System.out.println("Building literal network ...");
		    				literal_net = net.BuildLiteralNetwork();
		    				System.out.println("Done.");
		    			}else{
		    				System.out.println("The network is null");
		    			}
		    			// A null result from BuildLiteralNetwork leaves the main window unchanged;
		    			// the window is closed either way.
		    			if(literal_net!=null){
		    				System.out.println("The literal network is not null");
		    				intf.UpdateNetworkMainWindow(literal_net);
		    			}else{
		    				System.out.println("The literal network is null");
		    			}
		    			dispose();
		    		}
		    	}
			    
		    }
		return true;
    }
}
