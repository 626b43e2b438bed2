/*
 * Shows a titled, read-only text area for solving progress; callers clear it with InitDetails,
 * replace its text with SetDetails or add to it with AppendDetails, and both setters end the text
 * with a newline.
 */
package graphics;

import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

public class InfoPanel extends Panel {

   protected TextArea    detailsTextArea; // zone de texte d'écoulement de l'algo

   public InfoPanel() {
      this.setLayout(new GridBagLayout());
      
      Constrain.constrain(this,new Label("Solving details :"),0,0,1,1,GridBagConstraints.SOUTH, GridBagConstraints.NONE,0,0);
      
      detailsTextArea = new TextArea(6,90);
      detailsTextArea.setFont(new Font("Courrier",Font.PLAIN,14));
      detailsTextArea.setEditable(false);
      Constrain.constrain(this, detailsTextArea ,0,1,1,1);  
   }

   /**
    * Returns false so the event is not marked as handled here and can pass on to the enclosing
    * container.
    */
   public boolean action(Event evt, Object what) {
      return false;
   }
   
   public void InitDetails() {
      detailsTextArea.setText("");
   }
   
   public void SetDetails(String s) {
      detailsTextArea.setText(s);
      detailsTextArea.append("\n");
   }
   
   public void AppendDetails(String s) {
      detailsTextArea.append(s);
      detailsTextArea.append("\n");
   }
   
}
