// Stand-in for the simulations whose results the viewer shows; they are not part of this project.
// Run as `java stubs/SimulationData.java DIR`: writes into DIR the ten files named in
// ViewFrame.fnames, one packed RGB integer a line, in the order that Viewer.readFile reads them.
import java.awt.Color;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;

public class SimulationData {
  public static void main(String[] args) throws Exception {
    String[] fnames =
    {  "s_c10_b12.txt","s_c10_b21.txt","s_c02_b12.txt","s_c02_b21.txt","s_c02_b03.txt",
       "s_c20_b02.txt","s_c20_b035.txt","s_c02_b02.txt","s_c02_b035.txt","s_c02_b005.txt"
    };
    Path dir = Files.createDirectories(Path.of(args[0]));
    int noSteps = 51;
    for (int file = 0; file < fnames.length; file++) {
      try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(dir.resolve(fnames[file])))) {
        for (int iBottom = 1; iBottom<noSteps; iBottom++)
        for (int iTop = 1; iTop<noSteps-iBottom; iTop++)
        for (int iLeft = 1; iLeft<noSteps-iTop-iBottom; iLeft++) {
          // Weights on SN, AP and L; the rest lies on AN.
          float sn = iBottom/(float)noSteps, ap = iTop/(float)noSteps, l = iLeft/(float)noSteps;
          float hue = file/10f + sn*(1 + file%4) + l;
          float saturation = 0.25f + 0.75f*(1 - ap);
          float brightness = 0.45f + 0.55f*(sn + ap + l);
          out.println(Color.HSBtoRGB(hue, saturation, brightness) & 0xFFFFFF);
        }
      }
    }
  }
}
