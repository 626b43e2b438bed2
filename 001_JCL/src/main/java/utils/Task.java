/*
 * Holds one task: its time span, display line, a per-resource state array and the index of its
 * allocated resource, where -1 means none.
 */
package utils;

public class Task {
   protected int beginTime = -1;
   protected int endTime = -1;
   protected int line = -1;
   /**
    * States seen here are 0 (not a candidate), 1 (candidate) and -1 (removed); InitTasks resets -1
    * back to 1.
    */
   protected int[] tResource = new int[Work.NB_RESOURCES];
   protected int resAlocated = -1;
   
   public Task() {      
   }
   
   public int GetBeginTime() {
      return beginTime;
   }
   
   public int GetEndTime() {
      return endTime;
   }
   
   public int GetLine() {
      return line;
   }
   
   /**
    * Returns the array itself, so any write through it changes this task.
    */
   public int[] GetResources() {
      return tResource;
   }
   
   public void SetResourceAt(int value,int i) {
      tResource[i] = value;
   }
   
   public int GetAlocatedResource() {
      return resAlocated;
   }
   
   public void SetAlocatedResource(int resource) {
      resAlocated = resource;
   }
   
   public void Print() {
      System.out.print("Task -> ");
      System.out.print("line="+line+"\tt0="+beginTime+"\tt1="+endTime);
      System.out.print("\tresources : ");
      for (int i=0; i<tResource.length; i++) {
         System.out.print(tResource[i]+" ");
      }
      System.out.println("\tAllocated="+resAlocated);
      
   }
}
