/*
 * A task: a resource domain, a line number and a start and end time, plus a name. Constraint reads
 * its times to find overlaps, and Network builds one constraint for each pair of tasks.
 */
package MelvoNor.satSolver;

public class Variable {

    private final Domain domain_;
    private final int line_;
    private final int beginTime_;
    private final int endTime_;
    private final String name_;

    public Variable(Domain domain, int line, int beginTime, int endTime, String name){
        this.domain_ = domain;
        this.line_ = line;
        this.beginTime_ = beginTime;
        this.endTime_ = endTime;
        this.name_ = name;
    }

    public Domain getDomain(){
        return domain_;
    }

    public int getBeginTime(){
        return beginTime_;
    }

    public int getEndTime(){
        return endTime_;
    }

    public int getLine(){
        return line_;
    }

    public String getName(){ return name_; }

    /**
     * Compares with the domain's final entry, so a search can tell it has tried the last option;
     * an empty domain makes get(-1) throw.
     */
    public boolean isLastResource(String resource){
        return resource.equals(domain_.getResources().get(domain_.getSize()-1));
    }

    /**
     * Prints the line, the times and the resources to standard output, but not the name.
     */
    public void print(){
        System.out.print("Task -> ");
        System.out.println("line = " + line_ + "\tbeginTime " +beginTime_ + "\tendTime " + endTime_);
        System.out.println("\tresources : ");
        for (String resource : domain_.getResources())
            System.out.print(resource + " ");
        System.out.println();
    }

    @Override
    public String toString() {
        return "";
    }
}
