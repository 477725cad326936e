/*
 * Checks that AppCompatResources resolves a platform color state list and an AppCompat drawable by
 * resource id under Robolectric.
 */
package app.resources;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.ColorStateList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppCompatResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void colorStateListByIdKeepsItsStates() {
        ColorStateList colors = AppCompatResources.getColorStateList(context, android.R.color.primary_text_light);

        // The enabled and disabled lookups must give different colors; a list reduced to one color
        // would make them equal. The default 0 is used only when no state matches.
        assertNotEquals(colors.getColorForState(new int[] {android.R.attr.state_enabled}, 0),
                colors.getColorForState(new int[] {-android.R.attr.state_enabled}, 0));
    }

    @Test
    public void drawableById() {
        assertNotNull(AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material));
    }
}
