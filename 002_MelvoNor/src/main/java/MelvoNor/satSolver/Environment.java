/*
 * Bundles a set of tasks, the full resource list and the constraint network built from those
 * tasks. The only way to get one is through Generator: either a fixed sample of 19 tasks or a
 * random timetable. Both paths build a Network from the task list before they construct the
 * Environment.
 */
package MelvoNor.satSolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Environment {

    private final List<Variable> variables_;
    private final List<String> resources_;
    private final Network network_;

    private Environment(List<Variable> variables, List<String> resources, Network network){
        variables_ = variables;
        resources_ = resources;
        network_ = network;
    }

    public List<Variable> getVariables() { return Collections.unmodifiableList(variables_); }
    public List<String> getResources() { return Collections.unmodifiableList(resources_); }
    public Network getNetwork() { return network_; }

    public static class Generator {

        private static final Random RANDOM_GENERATOR = new Random();
        private static final List<String> RESOURCES_NAME = Arrays.asList("a","b","c","d","e","f");
        /**
         * Time horizon for random tasks; a task whose end would reach or pass this value is not
         * created.
         */
        private static final int T_MAX = 595;
        private static final int MAX_LINES = 5;
        private static final int DELAY_MIN = 2;
        private static final int DELAY_MAX = 100;
        private static final int TASK_LENGTH_MIN = 45;
        private static final int TASK_LENGTH_MAX = 125;

        public static Environment defaultEnvironment(){

            /* creation of resources, domains and variables */
            List<String> liste_ressources = Arrays.asList("a","b","c","d","e","f");
            Domain dC = new Domain(Arrays.asList("c"));
            Domain dE = new Domain(Arrays.asList("e"));
            Domain dAE = new Domain(Arrays.asList("a","e"));
            Domain dBE = new Domain(Arrays.asList("b","e"));
            Domain dABE = new Domain(Arrays.asList("a","b","e"));
            Domain dACF = new Domain(Arrays.asList("a","c","f"));
            Domain dADF = new Domain(Arrays.asList("a","d","f"));
            Domain dCDE = new Domain(Arrays.asList("c","d","e"));
            Domain dCEF = new Domain(Arrays.asList("c","e","f"));
            Domain dABCD = new Domain(Arrays.asList("a","b","c","d"));
            Domain dABCE = new Domain(Arrays.asList("a","b","c","e"));
            Domain dABDE = new Domain(Arrays.asList("a","b","d","e"));
            Domain dACDE = new Domain(Arrays.asList("a","c","d","e"));
            Domain dBCDE = new Domain(Arrays.asList("b","c","d","e"));

            List<Variable> liste_variables = new ArrayList<>();

            // Each Variable is (domain, line, begin, end, name); tasks on the same line are laid
            // out in increasing time order.
            liste_variables.add(new Variable(dE, 0, 85, 195,"1"));
            liste_variables.add(new Variable(dE, 0, 250, 360,"2"));
            liste_variables.add(new Variable(dBE, 0, 365, 470,"3"));
            liste_variables.add(new Variable(dCEF, 0, 505, 555,"4"));
            liste_variables.add(new Variable(dCDE, 1, 20, 125,"5"));
            liste_variables.add(new Variable(dBCDE, 1, 190, 240,"6"));
            liste_variables.add(new Variable(dABCE, 1, 280, 360,"7"));
            liste_variables.add(new Variable(dC, 1, 400, 460,"8"));
            liste_variables.add(new Variable(dABCD, 2, 65, 145,"9"));
            liste_variables.add(new Variable(dADF, 2, 180, 265,"10"));
            liste_variables.add(new Variable(dACF, 2, 365, 425,"11"));
            liste_variables.add(new Variable(dADF, 2, 500, 545,"12"));
            liste_variables.add(new Variable(dABE, 3, 50, 130,"13"));
            liste_variables.add(new Variable(dABCE, 3, 210, 340,"14"));
            liste_variables.add(new Variable(dC, 3, 344, 395,"15"));
            liste_variables.add(new Variable(dBCDE, 3, 430, 490,"16"));
            liste_variables.add(new Variable(dABDE, 4, 35, 105,"17"));
            liste_variables.add(new Variable(dAE, 4, 190, 290,"18"));
            liste_variables.add(new Variable(dACDE, 4, 375, 430,"19"));

            /* mise en matrice du network */
            Network network = new Network(liste_variables);

            return new Environment(liste_variables, liste_ressources, network);

        }

        /**
         * Fills each of the MAX_LINES lines from time 0, placing tasks one after another with
         * random gaps and lengths, and gives each task its own random domain.
         */
        public static Environment randomEnvironment(){

            /* initial variables */
            List<Variable> tasks = new ArrayList<>();
            int line = 0; int taskNumber = 1;
            // line only moves forward inside the inner loop, so each line is filled until the
            // horizon is reached.
            while (line < MAX_LINES) {
                int t1 = 0;
                do {
                    int delayBetweenTask = RANDOM_GENERATOR.nextInt(DELAY_MAX - DELAY_MIN + 1) + DELAY_MIN;
                    int sizeOfTask = RANDOM_GENERATOR.nextInt(TASK_LENGTH_MAX - TASK_LENGTH_MIN + 1) + TASK_LENGTH_MIN;
                    // Example: with t1 = 0, a delay of 10 and a size of 50 give t0 = 10 and t1 =
                    // 60; the next task on that line starts after 60.
                    int t0 = t1 + delayBetweenTask;
                    t1 = t0 + sizeOfTask;

                    // The task that would cross T_MAX is thrown away and the loop moves to the
                    // next line; taskNumber keeps counting across lines, so names stay unique.
                    if (t1 < T_MAX) {
                        Domain domain = new Domain(generateResources());
                        String name = "Task "+ taskNumber;
                        Variable task = new Variable(domain, line, t0, t1, name);
                        tasks.add(task);
                        taskNumber++;
                    } else line++;
                } while (t1 < T_MAX);

            }

            /* mise en matrice du network */
            Network net = new Network(tasks);

            // RESOURCES_NAME, not the resources actually drawn, becomes the environment's resource
            // list.
            return new Environment(tasks, RESOURCES_NAME, net);

        }

        private static List<String> generateResources() {
            List<String> resourcesList = new ArrayList<>();
            // nextInt(63) + 1 gives a mask from 1 to 63, so at least one bit is set and no domain
            // is empty.
            int mask = RANDOM_GENERATOR.nextInt((1<<RESOURCES_NAME.size()) - 1) + 1; // De 1 à 2^r_number -1
            for (int i = 0; i <RESOURCES_NAME.size() ; i++){
                // Each bit of the mask, lowest first, selects one name: mask 5 (binary 101) gives
                // "a" and "c".
                if (mask%2 !=0) resourcesList.add(RESOURCES_NAME.get(i));
                mask /= 2;
            }
            return resourcesList;
        }
    }
}
