/*
 * Shows one NumberPicker per level. A second appears only if options2Items is set, and a third
 * only if both lower levels are. Changing either upper wheel refills the wheels below it.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: one wheel per level given to setPicker, each
 * level listing the items under the one picked before it; hands back the picked indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    @Override
    protected View createContent(Context context) {
        LinearLayout row = new LinearLayout(context);
        wheel1 = wheel(row);
        wheel2 = options2Items == null ? null : wheel(row);
        wheel3 = options3Items == null || wheel2 == null ? null : wheel(row);
        fill(wheel1, options1Items);
        fillNext();
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillNext());
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> fillNext());
        }
        return row;
    }

    private static NumberPicker wheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(row.getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1f));
        return wheel;
    }

    private void fillNext() {
        if (wheel2 != null) {
            fill(wheel2, item(options2Items, wheel1.getValue()));
        }
        if (wheel3 != null) {
            fill(wheel3, item(item(options3Items, wheel1.getValue()), wheel2.getValue()));
        }
    }

    private static <E> E item(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /** An empty level shows one blank row. A picked index past the new list's end moves to its last item. */
    private static void fill(NumberPicker wheel, List<?> items) {
        String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    protected void returnData() {
        // Passes null as the view, where the library passes the clicked confirm button.
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), null);
    }
}
