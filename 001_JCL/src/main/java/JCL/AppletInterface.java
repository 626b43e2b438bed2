package JCL;

/**
 * The calls the applet's page makes.
 *
 * @see JCL.JCLApplet
 */
public interface AppletInterface {

    /**
     * Puts the network described by a CSPDL text in the main window.
     * @param csp the CSPDL text.
     */
    public void SubmitCSP(String csp);
    public void ShowMainWindow();
    public void HideMainWindow();
}
