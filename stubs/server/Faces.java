// Part of the backend stand-in (stands in for the operator's face comparison service): decides whether
// two photos show the same face by comparing them shrunk to a tiny colour grid, and draws the plain
// colour pictures the stand-in hands out.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

public class Faces {

    private static final int GRID = 12;
    /** Largest mean difference per colour channel (0..255) still taken for the same face. */
    private static final double TOLERANCE = 14;

    /** The picture in a Base64 text (as the app sends it), or null when it is no image. */
    public static BufferedImage decode(String base64) {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    public static BufferedImage read(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /** Mean colour difference of the two pictures shrunk to GRID x GRID (aspect ignored). */
    public static double distance(BufferedImage a, BufferedImage b) {
        int[] x = grid(a), y = grid(b);
        double sum = 0;
        for (int i = 0; i < x.length; i++) {
            for (int s = 0; s < 24; s += 8) sum += Math.abs((x[i] >> s & 255) - (y[i] >> s & 255));
        }
        return sum / (x.length * 3);
    }

    public static boolean same(BufferedImage a, BufferedImage b) {
        return a != null && b != null && distance(a, b) <= TOLERANCE;
    }

    private static int[] grid(BufferedImage img) {
        Image small = img.getScaledInstance(GRID, GRID, Image.SCALE_AREA_AVERAGING);
        BufferedImage out = new BufferedImage(GRID, GRID, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(small, 0, 0, null);
        g.dispose();
        return out.getRGB(0, 0, GRID, GRID, null, 0, GRID);
    }

    /** A solid picture of the colour "rrggbb" (hex), for the pictures the seed names by colour. */
    public static byte[] solid(String hex, String format) {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(hex, 16)));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        return encode(img, format);
    }

    public static byte[] encode(BufferedImage img, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
