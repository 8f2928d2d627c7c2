/*
 * Draws a tetrahedron in an oblique projection and fills it with colored dots read from a text
 * resource, one dot per interior point of a grid with 51 steps per edge. readFile fills colorData,
 * painter3D draws the visible faces into the off-screen image bimage and asks for a repaint, and
 * paintComponent only copies that image to the screen. The simplexto methods turn four fractions
 * that sum to one into tetrahedron corners in 3-D and then into image pixels.
 */
package Viewer3D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JPanel;

public class Viewer  extends JPanel {
	private static final long serialVersionUID = 1L;
	
	private int box_len = 1200;
	
  /**
   * Grid steps per edge; cell indexes start at 1, and a cell is filled only when its three indexes
   * sum to less than noSteps, so the fourth fraction is at least one step.
   */
  int noSteps = 51;
  private Graphics2D offlineGraphics;
  BufferedImage bimage;
  int size = 12;

  Color[][][] colorData;
  boolean printColor=true;
  double step; //size of one grid step in simplex fractions
  /**
   * Bit 0 keeps each dot's saturation and bit 1 its brightness; 3 keeps both, and ViewFrame flips
   * the bits.
   */
  int method=3;
  
	public Viewer() { 
	    super();
	    bimage = new BufferedImage(550,630,BufferedImage.TYPE_INT_RGB);//allocate a Java image object to graphic on
	    offlineGraphics = (Graphics2D) bimage.getGraphics() ;
	    colorData = new Color[noSteps][noSteps][noSteps];
	    step = 1.0/noSteps;
	}
	
	
	/**
	 * Expects one integer per line, taken as a packed RGB value, in the nested order iBottom,
	 * iTop, iLeft, each from 1: 19600 lines, one per triple of positive indexes with sum at most
	 * 50. Any exception, such as a missing resource or too few lines, is caught and printed, and
	 * cells not yet reached keep their earlier colors.
	 */
	public void readFile(String filename) {
	  try (BufferedReader in = new BufferedReader(new InputStreamReader(ViewFrame.class.getResourceAsStream(filename)))) {
	
	    String line;
	
	    for (int iBottom = 1; iBottom<noSteps; iBottom++) {
	    for (int iTop = 1; iTop<noSteps-iBottom; iTop++)  
	    for (int iLeft = 1; iLeft<noSteps-iTop-iBottom; iLeft++) {
	       line = in.readLine();
	       colorData[iBottom][iTop][iLeft] = new Color(Integer.parseInt(line));
	    }
	    }
	  } catch (Exception e) {
	    e.printStackTrace();
	  }
	}

	/**
	 * Oblique projection into image pixels, scaled down by three; z only moves a point up.
	 * Example: the origin maps to x (150-61)/3 ≈ 29.7 and y (1200-31)/3 ≈ 389.7, the corner
	 * labeled L.
	 */
	private double to2dx(double x, double y, double z) {
	   return ((150d)+Math.sqrt(3)/2d*(x+y)-61)/3d;        
	}

	private double to2dy(double x, double y, double z) {        
	   return ((1200+0.5*(y-x)-z)-31)/3d;        
	}

	/**
	 * Places x1..x3 plus the remainder x4 on a regular tetrahedron of edge box_len: x1=1 gives the
	 * origin, x2=1 gives (0, 1200, 0), x3=1 gives (≈1039, 600, 0), and x4=1 the apex (≈346, 600,
	 * ≈980).
	 */
	private double simplexto3dx(double x1, double x2, double x3) {
	  double x4  = 1d-x1-x2-x3;
	  return Math.sqrt(3)/2*box_len*(x3+x4/3);
	}

	private double simplexto3dy(double x1, double x2, double x3) {
	  double x4  = 1d-x1-x2-x3;
	  return box_len*(x2+x3/2+x4/2);
	}

	private double simplexto3dz(double x1, double x2, double x3) {
	  double x4  = 1d-x1-x2-x3;
	  return Math.sqrt(2d/3)*box_len*x4;
	}

	private double simplexto2dx(double x1, double x2, double x3) {
	  return to2dx(simplexto3dx(x1, x2, x3),simplexto3dy(x1, x2, x3),simplexto3dz(x1, x2, x3));
	}

	private double simplexto2dy(double x1, double x2, double x3) {
	  return to2dy(simplexto3dx(x1, x2, x3),simplexto3dy(x1, x2, x3),simplexto3dz(x1, x2, x3));
	}
	
	/**
	 * Only copies the prepared image, so Swing repaints never redo the plot.
	 */
	public void paintComponent(Graphics g) {
		  super.paintComponent(g);//by convention call the parent's paintComponent
		    g.drawImage(bimage, 0, 0, 550, 630, 0, 0, 550, 630, null);
	}
	
	
	/**
	 * Clears the image, then draws five of the six edges and the corner labels before any dots, so
	 * the dots cover them; the SN to AP edge is left to finishField.
	 */
	private void prepareField(Graphics2D g2) {
	    g2.setColor(Color.white);
	    g2.fillRect(0, 0, 2400, 2400);
      g2.setColor(Color.black);
      Font f1 = new Font("Times New Roman",Font.PLAIN, 28);
      g2.setFont(f1);
      g2.setStroke(new BasicStroke(1.0f));
      g2.drawLine((int)simplexto2dx(1,0,0), (int)simplexto2dy(1,0,0),(int)simplexto2dx(0,1,0), (int)simplexto2dy(0,1,0));
      g2.drawLine((int)simplexto2dx(0,0,1), (int)simplexto2dy(0,0,1),(int)simplexto2dx(0,1,0), (int)simplexto2dy(0,1,0));
      g2.drawLine((int)simplexto2dx(0,0,1), (int)simplexto2dy(0,0,1),(int)simplexto2dx(1,0,0), (int)simplexto2dy(1,0,0));
      
      g2.drawLine((int)simplexto2dx(1,0,0), (int)simplexto2dy(1,0,0),(int)simplexto2dx(0,0,0), (int)simplexto2dy(0,0,0));
      g2.drawLine((int)simplexto2dx(0,0,1), (int)simplexto2dy(0,0,1),(int)simplexto2dx(0,0,0), (int)simplexto2dy(0,0,0));
      g2.drawString("SN",(int)simplexto2dx(0,1,0)-15, (int)simplexto2dy(0,1,0)+30);
      g2.drawString("L",(int)simplexto2dx(1,0,0)-25, (int)simplexto2dy(1,0,0)+10);
      g2.drawString("AN",(int)simplexto2dx(0,0,1)+5, (int)simplexto2dy(0,0,1)+5);      
      g2.drawString("AP",(int)simplexto2dx(0,0,0)-15, (int)simplexto2dy(0,0,0)-10);      
	}	
	
  /**
   * Draws the SN to AP edge after the dots, so it stays visible on top of them.
   */
  private void finishField(Graphics2D g2) {
    g2.setStroke(new BasicStroke( 1.0f));

    g2.setColor(Color.black);
    
    g2.drawLine((int)simplexto2dx(0,1,0), (int)simplexto2dy(0,1,0),(int)simplexto2dx(0,0,0), (int)simplexto2dy(0,0,0));    
  }
  
  /**
   * Cell (iBottom, iTop, iLeft) stands for fractions SN = iBottom·step, AP = iTop·step and L =
   * iLeft·step, with AN taking the rest. Example: (1,1,1) gives about 0.0196 each and AN ≈ 0.941.
   */
  private void showDot(int iBottom, int iTop, int iLeft) {
    // A cell that no file has filled gets no dot.
    if (colorData[iBottom][iTop][iLeft] == null) return;
    float c[] = new float[3];
    Color.RGBtoHSB(colorData[iBottom][iTop][iLeft].getRed(),colorData[iBottom][iTop][iLeft].getGreen(),colorData[iBottom][iTop][iLeft].getBlue(),c);        
    // Hue always comes from the data; saturation is zeroed without bit 0, and brightness is fixed
    // at 0.5 without bit 1.
    if ((method & 1)<=0) c[1] = 0.0f;
    if ((method & 2)<=0) c[2] = 0.5f;
    
    offlineGraphics.setColor(Color.getHSBColor(c[0],c[1],c[2]));
    offlineGraphics.fillOval((int)simplexto2dx(step*iLeft,step*iBottom,1-step*(iBottom+iTop+iLeft))-size/2,(int)simplexto2dy(step*iLeft,step*iBottom,1-step*(iBottom+iTop+iLeft))-size/2,size,size);
    // A darker outline of the same size separates overlapping dots.
    offlineGraphics.setColor(offlineGraphics.getColor().darker());
    offlineGraphics.drawOval((int)simplexto2dx(step*iLeft,step*iBottom,1-step*(iBottom+iTop+iLeft))-size/2,(int)simplexto2dy(step*iLeft,step*iBottom,1-step*(iBottom+iTop+iLeft))-size/2,size,size);
  }
  
  
  /**
   * Later dots cover earlier ones. Each layer below maxDepth gets only two dots per row, at iLeft
   * = minDepthLeft and at the largest filled iLeft, where AN is one step. Then the whole layer
   * maxDepth is drawn as the cut face, using the loop variable's final value. With diagonal false,
   * maxDepth 1 skips the first loop and draws all of layer 1, while maxDepth 48 gives that layer a
   * single dot.
   */
  private void plotField(int maxDepth,boolean diagonal) {
    
    prepareField(offlineGraphics);

    if (maxDepth>noSteps) maxDepth=noSteps;
    // With diagonal false the left bound is 1, as in readFile; with true it rises as maxDepth
    // falls, e.g. maxDepth 40 gives 10.
    int minDepthLeft = (diagonal ? noSteps-maxDepth-1 : 1);
    int iBottom;
    for (iBottom = 1; iBottom<maxDepth; iBottom++) 
    for (int iTop = 1; iTop<noSteps-iBottom-1; iTop++) {
      // Skips rows whose last filled iLeft lies below the left bound; with minDepthLeft 1 every
      // row passes.
      if (minDepthLeft<=noSteps-iBottom-iTop-1) {
        showDot(iBottom,iTop,minDepthLeft);
        
        showDot(iBottom,iTop,noSteps-iBottom-iTop-1);
      }
    }
    //lower front triangular face 
    for (int iTop = 1; iTop<noSteps-iBottom; iTop++)  
    for (int iLeft = minDepthLeft; iLeft<noSteps-iBottom-iTop; iLeft++) {
      showDot(maxDepth,iTop,iLeft);
    }
    finishField(offlineGraphics);
  }
  
  
  /**
   * Redraws the off-screen image in full, then schedules a repaint that copies it to the screen.
   */
  public void painter3D(int maxDepth, boolean diagonal   ) {    
    plotField(maxDepth,diagonal);
    repaint();
  }

  /**
   * Delegates to ViewFrame.main, so either class can start the program.
   */
  public static void main(String[] args) {
    ViewFrame.main(args);
  }
}
