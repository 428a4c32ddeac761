/*
 * Builds a form of three HSH controls, two of them inside a nested layout, each with property,
 * vName and blank attributes. ObjectUtil then drives it: setControlValue fills the controls from a
 * map by property, setPropertyValue reads them back, and validateAll applies the blank rules.
 * Filling trims text, and nested controls are reached. validateAll returns false when every check
 * passes and true, with a toast, when a required field is empty.
 */
package com.jallevel.core.common.controls.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.newyijianpadstu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/** A form of HSH controls filled from a map, read back into a map, and checked by validateAll. */
@RunWith(RobolectricTestRunner.class)
public class FormTest {

    /**
     * Builds attributes as a layout would set them: property is the map key, vName the name used
     * in the message, and blank whether the field may be empty.
     */
    private static AttributeSet attrs(String property, String vName, String blank) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.property, property)
                .addAttribute(R.attr.vName, vName).addAttribute(R.attr.blank, blank).build();
    }

    @Test
    public void fillReadAndValidate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout form = new LinearLayout(activity);
        // Two controls sit in an inner layout, so the fill and read walks must descend into child
        // groups.
        LinearLayout inner = new LinearLayout(activity);
        HSHEditText name = new HSHEditText(activity, attrs("user_name", "姓名", "false"));
        HSHTextView phone = new HSHTextView(activity, attrs("phone", "手机号", "true"));
        HSHCheckBox agree = new HSHCheckBox(activity, attrs("agree", "同意", "true"));
        form.addView(name);
        form.addView(inner);
        inner.addView(phone);
        inner.addView(agree);

        Map<String, Object> in = new HashMap<>();
        // Padded with spaces; the assertion below expects them trimmed.
        in.put("user_name", " 王小明 ");
        in.put("phone", "13800000000");
        // "1" checks the box, and reading it back gives "1" again.
        in.put("agree", "1");
        ObjectUtil.setControlValue(form, in);
        assertEquals("王小明", name.getText().toString());
        assertTrue(agree.isChecked());

        // A Hashtable throws on a null value, so reaching a size of 3 also shows that each control
        // put a non-null value.
        Map out = new Hashtable();
        ObjectUtil.setPropertyValue(form, out);
        assertEquals(3, out.size());
        assertEquals("王小明", out.get("user_name"));
        assertEquals("13800000000", out.get("phone"));
        assertEquals("1", out.get("agree"));
        assertFalse(ObjectUtil.validateAll(activity, form));

        // Emptying the field whose blank is false makes validateAll return true and toast that
        // field's vName message.
        name.setText("");
        assertTrue(ObjectUtil.validateAll(activity, form));
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
    }
}
