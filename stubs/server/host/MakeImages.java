// Maker of the placeholder pictures that stand in for the picture server's art (stubs/images): for each name
// MainActivity.initDatabase seeds (type 0..7 from these ImageNameLists getters), at the path app.helper.ImageUrls
// gives it, a 300x300 RGBA PNG, all pixels opaque: line art = black ring (r 98..102) on white; default/ = the
// same ring, background palette[k], inside palette[(k+1)%6], k = (sum of the name's chars) % 6.
// Run once: javac -d /tmp/mk stubs/server/host/MakeImages.java src/main/java/app/data2/ImageNameLists.java
//   src/main/java/app/helper/ImageUrls.java && java -Djava.awt.headless=true -cp /tmp/mk host.MakeImages stubs/images
package host;

import app.data2.ImageNameLists;
import app.helper.ImageUrls;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class MakeImages {
    static final int[] PALETTE = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};

    public static void main(String[] args) throws Exception {
        List<List<String>> byType = Arrays.asList(ImageNameLists.getContrastList(), ImageNameLists.getAnimalList(),
                ImageNameLists.getRecommendList(), ImageNameLists.getCartoonList(), ImageNameLists.getOtherList(),
                ImageNameLists.getPeopleList(), ImageNameLists.getFlowerList(), ImageNameLists.getPlantList());
        int n = 0;
        for (int type = 0; type < byType.size(); type++) {
            for (String name : byType.get(type)) {
                int k = name.chars().sum() % 6;
                write(args[0], ImageUrls.getImageUrl(type, name), 0xFFFFFFFF, 0xFFFFFFFF);
                write(args[0], ImageUrls.getDefaultImageUrl(type, name), PALETTE[k], PALETTE[(k + 1) % 6]);
                n++;
            }
        }
        System.out.println(n + " names, " + 2 * n + " pictures");
    }

    static void write(String root, String url, int background, int inside) throws Exception {
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(background, true));
        g.fillRect(0, 0, 300, 300);
        g.setColor(Color.BLACK);
        g.fillOval(48, 48, 204, 204);
        g.setColor(new Color(inside, true));
        g.fillOval(52, 52, 196, 196);
        g.dispose();
        File file = new File(root, url.substring("https://images.example/".length()));
        file.getParentFile().mkdirs();
        ImageIO.write(img, "png", file);
    }
}
