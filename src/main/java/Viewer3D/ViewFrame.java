/*
 * Builds a Swing applet, also runnable as a desktop window through main, that picks one of ten
 * color-data resources and shows it through a Viewer as a slice of a tetrahedral grid. Each radio
 * button calls loadFile with an index into fnames, which makes the Viewer read that resource and
 * redraw. Arrow, page and letter keys, and the two buttons, change the shared slice depth or the
 * Viewer's method bits and redraw through reShow. The constructor runs init before loadFile,
 * because loadFile needs the Viewer that init creates.
 */
package Viewer3D;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ViewFrame extends JApplet implements KeyListener {

  private static final long serialVersionUID = 1L;
  Viewer viewPort;
  JComboBox variations;
  JLabel label;
  /**
   * Current slice depth passed to Viewer.painter3D; reShow keeps it within 1..48, and it is not
   * reset when another file is loaded, so a new dataset opens at the previous depth.
   */
  int slice = 48;
  /**
   * Resource names, looked up relative to this class's package; each radio button passes its index
   * here to loadFile, the first five from the first panel and the last five from the second.
   */
  String[] fnames =
  {  "s_c10_b12.txt","s_c10_b21.txt","s_c02_b12.txt","s_c02_b21.txt","s_c02_b03.txt",
     "s_c20_b02.txt","s_c20_b035.txt","s_c02_b02.txt","s_c02_b035.txt","s_c02_b005.txt"
  };
 
  /**
   * Loads the first dataset right after building the controls, so main shows a drawn image as soon
   * as the window appears.
   */
  public ViewFrame() {
    init();
    loadFile(0);
  }
  
  public void keyTyped(KeyEvent e) {
    
  }

  
  /**
   * Every button also carries this listener. Arrows step the slice by one and page keys by ten,
   * and reShow clamps the result, e.g. slice 5 with Page Up gives -5, clamped to 1.
   */
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()) {
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_UP:  reShow(-1);break;
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_DOWN: reShow(1);break;
      case KeyEvent.VK_PAGE_UP: reShow(-10);break;
      case KeyEvent.VK_PAGE_DOWN: reShow(10);break;
      case KeyEvent.VK_C:
      case KeyEvent.VK_S:
               // C or S flips bit 0 of method, which keeps the dot saturation in Viewer.showDot;
               // from the default 3 one press gives 2 and the dots turn gray. reShow(0) only
               // redraws at the same depth.
               viewPort.method = viewPort.method ^ 1;
               reShow(0);
               break;
      case KeyEvent.VK_B:
      case KeyEvent.VK_V:
               // B or V flips bit 1, which keeps the brightness taken from the data; with it
               // cleared every dot uses brightness 0.5.
               viewPort.method = viewPort.method ^ 2;
               reShow(0);      
        break;
      default: break;
    }
  }

  
  public void keyReleased(KeyEvent e) {
    
  }
  
  /**
   * Reads resource i into the Viewer's color grid and redraws at the current slice; i must lie
   * within 0..9.
   */
  private void loadFile(int i) {
    viewPort.readFile(fnames[i]);
    reShow(0);
  }
  
  /**
   * Moves the slice by change, clamps it to 1..48 and redraws the whole off-screen image; change 0
   * just redraws. Example: slice 48 plus 10 gives 58, clamped back to 48.
   */
  private void reShow(int change) {
    slice += change;
    if (slice<1) slice = 1;
    if (slice>48) slice = 48;  
    viewPort.painter3D(slice, false);
  }
 
  /**
   * Applet start hook; each call reloads dataset 0 without changing which radio button is
   * selected.
   */
  public void start() {
    loadFile(0);
  }
  
  /**
   * Lays out the Viewer in the center, two titled radio panels side by side at the top and the
   * slice buttons at the bottom. All ten radio buttons share one ButtonGroup, so picking one
   * deselects any other across both panels.
   */
  public void init() {
    viewPort = new Viewer();
    setLayout(new BorderLayout());
    add(viewPort, BorderLayout.CENTER);
     JPanel bottomPane = new JPanel(); bottomPane.setLayout(new GridLayout(1,2));
     JPanel radioPanel = new JPanel();  radioPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Infinite well-mixed population"));
     radioPanel.setLayout(new GridLayout(5,1)); 
     ButtonGroup type = new ButtonGroup();
  
     JRadioButton tmpRadioButton;
     type.add(tmpRadioButton = new JRadioButton("Homogeneous classes",true));
     tmpRadioButton.addActionListener(new ActionListener(){
        public void actionPerformed(java.awt.event.ActionEvent e) {loadFile(0);}        
     });
     // Key events go to whichever component has focus, so each control gets this listener to keep
     // the keys working after a click.
     tmpRadioButton.addKeyListener(this);
     // Disables the button when its resource is missing, using the same class-relative lookup as
     // Viewer.readFile, so that file cannot be chosen.
     if (this.getClass().getResource(fnames[0]) == null) tmpRadioButton.setEnabled(false);
     radioPanel.add(tmpRadioButton);
     type.add(tmpRadioButton = new JRadioButton("Heterogeneous effectiveness",true));
     tmpRadioButton.addActionListener(new ActionListener(){
        public void actionPerformed(java.awt.event.ActionEvent e) {loadFile(1);}        
     });
     tmpRadioButton.addKeyListener(this);
     if (this.getClass().getResource(fnames[1]) == null) tmpRadioButton.setEnabled(false);
     radioPanel.add(tmpRadioButton);
     type.add(tmpRadioButton = new JRadioButton("Heterogeneous cost",false));
     tmpRadioButton.addActionListener(new ActionListener(){
         public void actionPerformed(java.awt.event.ActionEvent e) {loadFile(2);}        
     });
     tmpRadioButton.addKeyListener(this);
     if (this.getClass().getResource(fnames[2]) == null) tmpRadioButton.setEnabled(false);
     radioPanel.add(tmpRadioButton);
     type.add(tmpRadioButton = new JRadioButton("Low cost, high effectiveness",false));
     tmpRadioButton.addActionListener(new ActionListener(){
         public void actionPerformed(java.awt.event.ActionEvent e) {loadFile(3);}        
     });
     tmpRadioButton.addKeyListener(this);
     if (this.getClass().getResource(fnames[3]) == null) tmpRadioButton.setEnabled(false);
     radioPanel.add(tmpRadioButton);
     type.add(tmpRadioButton = new JRadioButton("Low cost, low effectiveness",false));
     tmpRadioButton.addActionListener(new ActionListener(){
         public void actionPerformed(java.awt.event.ActionEvent e) {loadFile(4);}        
     });
     tmpRadioButton.addKeyListener(this);
     if (this.getClass().getResource(fnames[4]) == null) tmpRadioButton.setEnabled(false);
     radioPanel.add(tmpRadioButton);
     bottomPane.add(radioPanel);
     
     // The second panel reuses the same variables; its buttons map to indexes 5..9 of fnames.
     radioPanel = new JPanel();  radioPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Lattice-based population"));
     radioPanel.setLayout(new GridLayout(5,1)); 

     type.add(tmpRadioButton = new JRadioButton("Homogeneous classes",true));
     tmpRadioButton.addActionListener(new ActionListener(){
         public void actionPerformed(java.awt.event.ActionEvent e) {loadFile(5);}        
     });
     tmpRadioButton.addKeyListener(this);
     if (this.getClass().getResource(fnames[5]) == null) tmpRadioButton.setEnabled(false);
     radioPanel.add(tmpRadioButton);
     type.add(tmpRadioButton = new JRadioButton("Heterogeneous effectiveness",true));
     tmpRadioButton.addActionListener(new ActionListener(){
         public void actionPerformed(java.awt.event.ActionEvent e) {loadFile(6);}        
     });
     tmpRadioButton.addKeyListener(this);
     if (this.getClass().getResource(fnames[6]) == null) tmpRadioButton.setEnabled(false);
     radioPanel.add(tmpRadioButton);
     type.add(tmpRadioButton = new JRadioButton("Heterogeneous cost",false));
     tmpRadioButton.addActionListener(new ActionListener(){
         public void actionPerformed(java.awt.event.ActionEvent e) {loadFile(7);}        
     });
     tmpRadioButton.addKeyListener(this);
     if (this.getClass().getResource(fnames[7]) == null) tmpRadioButton.setEnabled(false);
     radioPanel.add(tmpRadioButton);
     bottomPane.add(radioPanel, BorderLayout.CENTER);
     type.add(tmpRadioButton = new JRadioButton("Low cost, high effectiveness",false));
     tmpRadioButton.addActionListener(new ActionListener(){
        public void actionPerformed(java.awt.event.ActionEvent e) {loadFile(8);}        
     });
     tmpRadioButton.addKeyListener(this);
     if (this.getClass().getResource(fnames[8]) == null) tmpRadioButton.setEnabled(false);
     radioPanel.add(tmpRadioButton);
     type.add(tmpRadioButton = new JRadioButton("Low cost, low effectiveness",false));
     tmpRadioButton.addActionListener(new ActionListener(){
        public void actionPerformed(java.awt.event.ActionEvent e) {loadFile(9);}        
     });
     tmpRadioButton.addKeyListener(this);
     if (this.getClass().getResource(fnames[9]) == null) tmpRadioButton.setEnabled(false);
     radioPanel.add(tmpRadioButton);
     bottomPane.add(radioPanel); 
     add(bottomPane, BorderLayout.NORTH);
     
     // Bottom row: a label and two buttons that step the slice by one, like the arrow keys.
     radioPanel = new JPanel(); radioPanel.setLayout(new FlowLayout());
     label = new JLabel("Move slice plane:");    radioPanel.add(label);
     JButton tmpButton;
     tmpButton=new JButton("Backwards");
     tmpButton.addActionListener(new ActionListener(){
        public void actionPerformed(java.awt.event.ActionEvent e) {reShow(-1);}        
     });
     tmpButton.addKeyListener(this); radioPanel.add(tmpButton);
     tmpButton=new JButton("Forwards");
     tmpButton.addActionListener(new ActionListener(){
        public void actionPerformed(java.awt.event.ActionEvent e) {reShow(1);}        
     });
     
     tmpButton.addKeyListener(this); radioPanel.add(tmpButton);
     add(radioPanel, BorderLayout.SOUTH);
  }
  
	/**
	 * Standalone entry: hosts the applet in a fixed-size, non-resizable JFrame centered on screen;
	 * the constructor has already built the controls and drawn dataset 0.
	 */
	public static void main(String[] args) {
        JFrame containingFrame = new JFrame("Simplex viewer");
        containingFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ViewFrame contentPane = new ViewFrame();
        containingFrame.add(contentPane);
        containingFrame.setSize(560,840);
        containingFrame.setResizable(false);
        containingFrame.setLocationRelativeTo(null);
        // The icon is optional: any failure to find or decode it is ignored and the default icon
        // stays.
        try { containingFrame.setIconImage(ImageIO.read(contentPane.getClass().getResource("icon.png"))); } catch(Exception ex){}
        containingFrame.setVisible(true);
    }
}
