package com.jallevel.core.common.validator;

/**
 * Checks a form value against its control's rule (getValidType): "phone" or "number".
 */
public class Validators {

    /** "" when the value passes (an empty value always does), else the message after the control's name. */
    public static String validate(IValidator validator, String value) {
        String type = validator.getValidType() == null ? "" : validator.getValidType();
        if (value.equals("")) {
            return "";
        }
        if (type.equals("phone") && !value.matches("1\\d{10}")) {
            return "格式不正确！";
        }
        if (type.equals("number") && !value.matches("-?\\d+(\\.\\d+)?")) {
            return "必须是数字！";
        }
        return "";
    }
}
