package sk.minotra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import inlogic.android.app.InlogicMidletActivity;
import sk.minotra.solitaire.screen.ScreenMain;

@RunWith(BridgeTestRunner.class)
public class ArtTest {
	@Test
	public void everyCanvasSizeXRegistersFindsAllItsArt() throws Exception {
		Robolectric.buildActivity(InlogicMidletActivity.class).create();
		Field field = InlogicMidletActivity.class.getDeclaredField("supported");
		field.setAccessible(true);
		List<int[]> sizes = (List<int[]>) field.get(null);
		assertEquals(30, sizes.size());
		for (int[] size : sizes.toArray(new int[0][])) {
			String name = size[0] + "x" + size[1];
			RuntimeEnvironment.setQualifiers("w" + size[0] + "dp-h" + size[1] + "dp");
			InlogicMidletActivity activity = Robolectric.buildActivity(InlogicMidletActivity.class).create().get();
			assertEquals(name, activity.getScreenWidth() + "x" + activity.getScreenHeight());

			Resources.freeAllResources();
			MainCanvas.WIDTH = size[0];
			MainCanvas.HEIGHT = size[1];
			Resources.initGraphicsDirs(size[0], size[1]);
			new ScreenMain(X.mainCanvas).initGraphics();
			for (int i : new int[] { 1, 2, 3, 4, 6, 7 }) // image 5 has no file
				assertNotNull(name + " image " + i, Resources.resImgs[i]);
			for (int i = 0; i < Resources.TOTAL_SPRS; i++)
				assertNotNull(name + " sprite " + i, Resources.resSprs[i]);
			for (int i = 0; i < Resources.TOTAL_GFONTS; i++)
				assertNotNull(name + " font " + i, Resources.resGFonts[i]);
		}
	}
}
