package com.jallevel.core.common.controls.popup.lib;

import java.util.List;

/**
 * The drop-down list of the distribution screens; the same one-choice list as DropDownMenuAdapter.
 */
public class DropDownMoreMenuAdapter extends DropDownMenuAdapter {
    public DropDownMoreMenuAdapter(List<String> list) {
        super(list);
    }
}
