package com.nordetra.setting.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.nordetra.DiariosApplication;
import com.tachanfil.jornaisportugueses.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddNewspaperActivityTest {

    @Test
    public void aMissingAddressAddsNothingAndSaysWhy() {
        AddNewspaperActivity screen = Robolectric.buildActivity(AddNewspaperActivity.class).setup().get();
        screen.nameField.setText("Harbour Times");

        screen.findViewById(R.id.btn_add_newspaper).performClick();

        assertEquals(screen.getString(R.string.add_newspaper_missing_fields), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DiariosApplication.getInstance().getRepository().getAll().size());
        assertFalse(screen.isFinishing());
    }
}
