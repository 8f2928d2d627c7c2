/*
 * Tests drive a ViewFrame through its key handler and buttons, and a Viewer directly, then check
 * the slice number, the drawing method, and either the pixels of the Viewer's bimage or its
 * colorData against the data files. The helpers serve every test: buttons walks the component
 * tree, assertShows re-reads a resource file in the Viewer's loop order, and pixels and count scan
 * the 550 by 630 image. Each test builds its own ViewFrame, so no slice or method state carries
 * over between tests.
 */
package Viewer3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntPredicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.Test;

/** One test a job of the viewer, then the branches they rest on. Needs a display (Xvfb). */
public class ViewFrameTest {

  /**
   * Callers mask to 24 bits first, so p >> 16 is the red byte alone; for example, 0x808080 has
   * three equal bytes and counts as grey.
   */
  static final IntPredicate GREY = p -> p >> 16 == (p & 0xFF) && (p >> 8 & 0xFF) == (p & 0xFF);
  /**
   * For example, 0x901010 is not grey and its largest byte, 0x90 = 144, exceeds 128, so it counts.
   */
  static final IntPredicate BRIGHT_COLOUR =
      GREY.negate().and(p -> Math.max(p >> 16, Math.max(p >> 8 & 0xFF, p & 0xFF)) > 128);

  /** In creation order: the ten radio buttons, then Backwards and Forwards. */
  static List<AbstractButton> buttons(Container c) {
    List<AbstractButton> found = new ArrayList<>();
    // The walk is depth first in getComponents order, which is what makes the list indices match
    // creation order.
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton) found.add((AbstractButton) child);
      else if (child instanceof Container) found.addAll(buttons((Container) child));
    }
    return found;
  }

  /** Compares with the data file's own lines, read in Viewer.readFile's loop order. */
  static void assertShows(Viewer v, String file) throws Exception {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(ViewFrame.class.getResourceAsStream(file)))) {
      // Only index triples with each index at least 1 and a sum of at most 50 are read; for
      // example, iBottom = 48 allows iTop = 1 and iLeft = 1 only.
      for (int iBottom = 1; iBottom < 51; iBottom++)
        for (int iTop = 1; iTop < 51 - iBottom; iTop++)
          for (int iLeft = 1; iLeft < 51 - iTop - iBottom; iLeft++)
            assertEquals(file, Integer.parseInt(in.readLine()), v.colorData[iBottom][iTop][iLeft].getRGB() & 0xFFFFFF);
      // The file must end exactly after those lines, so a longer file fails the test.
      assertNull(in.readLine());
    }
  }

  static int[] pixels(Viewer v) {
    // The whole image is read row by row, with a scan width of 550.
    return v.bimage.getRGB(0, 0, 550, 630, null, 0, 550);
  }

  static long count(Viewer v, IntPredicate rgb) {
    return Arrays.stream(pixels(v)).map(p -> p & 0xFFFFFF).filter(rgb).count();
  }

  static void press(ViewFrame vf, int key) {
    // The event goes straight to keyPressed rather than through the event queue, so its effect is
    // visible on return.
    vf.keyPressed(new KeyEvent(vf, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
  }

  static JFrame takeFrame() {
    for (Frame f : Frame.getFrames())
      if (f.isDisplayable() && "Simplex viewer".equals(f.getTitle())) {
        // Disposing the window keeps it from leaking into later tests, while the returned frame
        // can still report its size, icon and content.
        f.dispose();
        return (JFrame) f;
      }
    throw new AssertionError("no Simplex viewer window is open");
  }

  @Test
  public void mainOpensTheWindowOnFileZeroAtSlice48() throws Exception {
    ViewFrame.main(new String[0]);
    JFrame frame = takeFrame();
    assertEquals(new Dimension(560, 840), frame.getSize());
    assertFalse(frame.isResizable());
    assertNotNull(frame.getIconImage());
    ViewFrame vf = (ViewFrame) frame.getContentPane().getComponent(0);
    assertEquals(48, vf.slice);
    assertShows(vf.viewPort, vf.fnames[0]);
    // Viewer.main must open a window with the same title, or takeFrame throws.
    Viewer.main(new String[0]);
    takeFrame();
  }

  @Test
  public void radioButtonLoadsItsFileAndKeepsTheSlice() throws Exception {
    ViewFrame vf = new ViewFrame();
    // PAGE_UP takes the slice from 48 to 38, so the slice of 38 checked below shows that the radio
    // button left it unchanged.
    press(vf, KeyEvent.VK_PAGE_UP);
    buttons(vf.getContentPane()).get(6).doClick();
    assertEquals(38, vf.slice);
    assertShows(vf.viewPort, vf.fnames[6]);
  }

  @Test
  public void keysAndButtonsMoveTheSliceWithin1To48() {
    ViewFrame vf = new ViewFrame();
    int[] before = pixels(vf.viewPort);
    // PAGE_DOWN at 48 stays at 48, the upper bound.
    press(vf, KeyEvent.VK_PAGE_DOWN);
    assertEquals(48, vf.slice);
    press(vf, KeyEvent.VK_PAGE_UP);
    assertEquals(38, vf.slice);
    assertFalse(Arrays.equals(before, pixels(vf.viewPort)));
    press(vf, KeyEvent.VK_UP);
    press(vf, KeyEvent.VK_LEFT);
    assertEquals(36, vf.slice);
    press(vf, KeyEvent.VK_DOWN);
    press(vf, KeyEvent.VK_RIGHT);
    assertEquals(38, vf.slice);
    List<AbstractButton> buttons = buttons(vf.getContentPane());
    // Backwards, at index 10, subtracts one and Forwards, at index 11, adds one.
    buttons.get(10).doClick();
    assertEquals(37, vf.slice);
    buttons.get(11).doClick();
    assertEquals(38, vf.slice);
    // From 38, four presses give 28, 18 and 8, and then the fourth stops at 1 instead of going to
    // -2.
    for (int i = 0; i < 4; i++) press(vf, KeyEvent.VK_PAGE_UP);
    assertEquals(1, vf.slice);
  }

  @Test
  public void lettersToggleSaturationAndBrightness() {
    ViewFrame vf = new ViewFrame();
    press(vf, KeyEvent.VK_C);
    assertEquals(2, vf.viewPort.method);
    assertEquals(0, count(vf.viewPort, GREY.negate()));
    press(vf, KeyEvent.VK_S);
    assertEquals(3, vf.viewPort.method);
    assertTrue(count(vf.viewPort, BRIGHT_COLOUR) > 0);
    press(vf, KeyEvent.VK_B);
    assertEquals(1, vf.viewPort.method);
    assertEquals(0, count(vf.viewPort, BRIGHT_COLOUR));
    press(vf, KeyEvent.VK_V);
    assertEquals(3, vf.viewPort.method);
  }

  @Test
  public void hostInitAndStartShowFileZeroAgain() throws Exception {
    ViewFrame vf = new ViewFrame();
    buttons(vf.getContentPane()).get(6).doClick();
    // After button 6 has loaded file 6, init followed by start must bring back file 0.
    vf.init();
    vf.start();
    assertShows(vf.viewPort, vf.fnames[0]);
  }

  @Test
  public void missingDataFileDisablesItsButton() throws Exception {
    String name = new ViewFrame().fnames[9];
    // The resource has to be a real file on disk so that it can be moved aside, and the finally
    // block puts it back even if an assertion fails.
    Path file = Path.of(ViewFrame.class.getResource(name).toURI());
    Path aside = file.resolveSibling(name + ".aside");
    Files.move(file, aside);
    try {
      List<AbstractButton> buttons = buttons(new ViewFrame().getContentPane());
      assertFalse(buttons.get(9).isEnabled());
      assertTrue(buttons.get(8).isEnabled());
    } finally {
      Files.move(aside, file);
    }
  }

  @Test
  public void viewerKeepsColoursOfAMissingFileAndDrawsNoDotOnTheFirstDiagonal() throws Exception {
    Viewer v = new Viewer();
    // A dot is any pixel that is neither black nor white.
    IntPredicate dot = p -> p != 0 && p != 0xFFFFFF;
    v.readFile("missing.txt");
    v.painter3D(48, false);
    assertEquals(0, count(v, dot));
    // The apex of a regular tetrahedron projects straight above the base centroid, to (302, 105).
    assertEquals(0, v.bimage.getRGB(302, 105) & 0xFFFFFF);
    String name = new ViewFrame().fnames[0];
    v.readFile(name);
    // A missing file read after a good one leaves the good file's colours in place.
    v.readFile("missing.txt");
    assertShows(v, name);
    // At slice 1, painting with true draws no dot, while painting with false draws at least one.
    v.painter3D(1, true);
    assertEquals(0, count(v, dot));
    v.painter3D(1, false);
    assertTrue(count(v, dot) > 0);
  }
}
