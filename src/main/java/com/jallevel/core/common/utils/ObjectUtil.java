/*
 * Walks Android view trees and calls methods by reflection. setControlValue and setPropertyValue
 * recurse through child ViewGroups via getChildren, either copying map entries into each IProperty
 * leaf or reading each leaf back into the map. validateAll runs validate depth-first and stops
 * reporting at the first failing IValidator, using the static isKeep flag to stop further
 * containers from being entered. The remaining helpers build getter and setter names from a
 * property name, create instances by class name, invoke methods, test for methods and join map
 * values from a list. Reflective failures are printed or logged and end in null or no change
 * rather than an exception.
 */
package com.jallevel.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jallevel.core.common.controls.form.IProperty;
import com.jallevel.core.common.validator.IValidator;
import com.jallevel.core.common.validator.Validators;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 对象操作
 */
public class ObjectUtil {
    /**
     * Shared flag for validate: validateAll resets it to true and the first failure sets it to
     * false, after which no further containers are entered. Because it is static, every validation
     * in the process shares it.
     */
    public static boolean isKeep = true;

    /**
     * Returns only the direct children of a ViewGroup, in index order, not deeper descendants. Any
     * other View, including a leaf control, yields an empty list, which ends the recursion in the
     * walkers below.
     */
    public static List getChildren(View view) {
        List list = new ArrayList();
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int cs = vg.getChildCount();
            for (int i = 0; i < cs; i++) {
                list.add(vg.getChildAt(i));
            }
        }
        return list;
    }

    /*
     * 设置控件属性
     */
    public static void setControlValue(View view, Map map) {
        // Fills each IProperty leaf under view whose name is a key in map, recursing into nested
        // containers; leaves whose name is not a key keep their current value.
        View view_child = null;
        List views = ObjectUtil.getChildren(view);
        int size = views.size();
        for (int i = 0; i < size; i++) {
            view_child = (View) views.get(i);
            if (view_child != null) {
                boolean isContainer = view_child instanceof ViewGroup;
                if (!isContainer) {
                    if (view_child instanceof IProperty) {
                        IProperty ip = (IProperty) view_child;
                        if (map.containsKey(ip.getName())) {
                            // containsKey tests the untrimmed name while get uses the trimmed one,
                            // so the two agree only for names without surrounding spaces. The map
                            // value is passed through StringUtil.getTrim before being set.
                            String value = StringUtil.getTrim(map.get(StringUtil.getTrim(ip.getName())));
                            ip.setValue(value);
                        }
                    }
                }
                // A ViewGroup is never read as an IProperty even if it implements one; only its
                // descendants are examined.
                if (isContainer) {
                    setControlValue(view_child, map);
                }
            }
        }
    }

    /**
     * 获取控件值，存入map
     *
     * @param view
     * @param map
     */
    public static void setPropertyValue(View view, Map map) {
        // Reads rather than writes controls: the trimmed value of each IProperty leaf is put under
        // its name. When two leaves share a name, the one visited later in depth-first order
        // overwrites the earlier.
        View view_child = null;
        List views = ObjectUtil.getChildren(view);
        int size = views.size();
        for (int i = 0; i < size; i++) {
            view_child = (View) views.get(i);
            if (view_child != null) {
                boolean isContainer = view_child instanceof ViewGroup;
                if (!isContainer) {
                    if (view_child instanceof IProperty) {
                        IProperty ip = (IProperty) view_child;
                        map.put(ip.getName(), StringUtil.getTrim(ip.getValue()));
                    }
                }
                if (isContainer) {
                    setPropertyValue(view_child, map);
                }
            }
        }
    }

    /**
     * Returns true when some control failed validation and false when all passed. isKeep is reset
     * first so that a failure left from an earlier call does not suppress this run.
     */
    public static boolean validateAll(Context context, View view) {
        List<IValidator> unValidator = new ArrayList<IValidator>();
        isKeep = true;
        // The context is cast to Activity for showing messages, so callers must pass an Activity.
        validate((Activity) context, view, unValidator);
        return unValidator.size() > 0 ? true : false;
    }

    /**
     * For each IValidator leaf, a required field whose trimmed value is empty fails first;
     * otherwise Validators.validate supplies an error suffix. On the first failure it shows the
     * message, records the validator, clears isKeep and returns. Outer levels still visit their
     * remaining leaves, but both failure checks require isKeep, so no further message is shown or
     * recorded.
     */
    private static void validate(Activity activity, View view, List unValidator) {
        List views = ObjectUtil.getChildren(view);
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view_child = (View) views.get(i);
            if (view_child != null) {
                boolean isContainer = view_child instanceof ViewGroup;

                if (!isContainer) {
                    if (view_child instanceof IValidator) {
                        IValidator iv = (IValidator) view_child;
                        // Every IValidator control must also implement IProperty, because this
                        // cast is unconditional.
                        IProperty ip = (IProperty) view_child;

                        // getBlank() false means the field may not be blank; for example a
                        // required field holding "  " trims to "" and fails with its display name
                        // plus the cannot-be-empty suffix.
                        if (isKeep && !iv.getBlank() && (StringUtil.getTrim(ip.getValue()).equals(""))) {
                            MsgUtil.showMsg(activity, iv.getVName() + "不能为空！");
                            unValidator.add(iv);
                            isKeep = false;
                            return;
                        }

                        // An empty result means the value passed; anything else is appended to the
                        // display name as the message.
                        String validator = Validators.validate(iv, StringUtil.getTrim(ip.getValue()));

                        if (isKeep && !validator.equals("")) {
                            MsgUtil.showMsg(activity, iv.getVName() + validator);
                            unValidator.add(iv);
                            isKeep = false;
                            return;
                        }
                    }
                }

                if (isKeep && isContainer) {
                    validate(activity, view_child, unValidator);
                }
            }
        }
    }

    /**
     * 获得
     * @param object
     * @param name
     * @return
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Object getValue(Object object, String name) {
        // Calls the public no-argument getter formed by capitalising the first letter, so name
        // "userName" calls getUserName(). If no such method exists, method stays null, the invoke
        // throws, the second catch absorbs it and null is returned, the same as a getter returning
        // null. name must be non-empty: substring on "" throws StringIndexOutOfBoundsException,
        // which neither catch handles.
        Method method = null;
        try {
            String fname = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
            method = object.getClass().getMethod(fname);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            return method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置值
     * @param object
     * @param name
     * @param value
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static void setValue(Object object, String name, Object value) {
        // The field and setter are found with getDeclaredField and getDeclaredMethod, so both must
        // be declared on the object's own class, not inherited, and the setter must take exactly
        // the field's type. Conversion is chosen by the field type's simple name; any lookup,
        // parse or invoke failure is printed and the field keeps its old value.
        try {
            String fname = "set" + name.substring(0, 1).toUpperCase() + name.substring(1);
            Class[] params = new Class[1];
            // 通过属性名获取属性对象
            Field field = object.getClass().getDeclaredField(name);
            // 获取属性类型
            params[0] = field.getType();
            // 通过方法名和方法参数获取方法对象
            Method method = object.getClass().getDeclaredMethod(fname, params);
            // The value is turned into text first; for the numeric types empty text is read as 0,
            // so "" into an int field calls the setter with 0 and "12" calls it with 12.
            String parValue = value + "";
            if (field.getType().getSimpleName().equals("Date")) {
                // For Date fields a null or empty value skips the setter entirely; other text is
                // converted by DateUtil.to_date.
                if (value != null && !value.toString().equals("")) {
                    method.invoke(object, DateUtil.to_date(value + ""));
                }
            } else if (field.getType().getSimpleName().equals("Integer") || field.getType().getSimpleName().equals("int")) {
                method.invoke(object, Integer.parseInt(parValue.equals("") ? "0" : parValue));
            } else if (field.getType().getSimpleName().equals("Float")) {
                method.invoke(object, Float.parseFloat(parValue.equals("") ? "0" : parValue));
            } else if (field.getType().getSimpleName().equals("Double")) {
                method.invoke(object, Double.parseDouble(parValue.equals("") ? "0" : parValue));
            } else if (field.getType().getSimpleName().equals("Long") || field.getType().getSimpleName().equals("long")) {
                method.invoke(object, Long.parseLong(parValue.equals("") ? "0" : parValue));
            } else if (field.getType().getSimpleName().equals("Boolean") || field.getType().getSimpleName().equals("boolean")) {
                // parseBoolean yields true only for "true", ignoring case; any other text,
                // including "", yields false.
                method.invoke(object, Boolean.parseBoolean(parValue));
            } else {
                // All remaining types receive the text form of value.
                method.invoke(object, parValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建对象
     *
     * @param classPath
     * @return
     */
    public static Object newInstance(String classPath) {
        // Needs a fully qualified class name and an accessible no-argument constructor; any
        // failure is printed and null is returned.
        try {
            Class<?> c = Class.forName(classPath);
            return c.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 调用对象的方法
     *
     * @param objectName
     * @param methodName
     * @param parameterTypes
     * @param parameters
     * @return 有返回值
     */
    public static Object invokeMethod(Object objectName, String methodName, Class<?>[] parameterTypes, Object[] parameters) {

        // getMethod finds public methods, inherited ones included, whose parameter types equal
        // parameterTypes exactly. Returns the method's result, null for a void method, and null on
        // any failure; lookup and access failures are logged with the exception name as tag, while
        // argument mismatches and exceptions thrown by the method are not logged.
        try {
            Method method = objectName.getClass().getMethod(methodName, parameterTypes);
            try {
                return method.invoke(objectName, parameters);
            } catch (IllegalAccessException e) {
                Log.e("IllegalAccessException", objectName.toString() + ":" + e.getMessage());
            } catch (IllegalArgumentException | InvocationTargetException e) {
                // ignored, falls through to return null
            }
        } catch (NoSuchMethodException e) {
            Log.e("NoSuchMethodException", objectName.toString() + ":" + e.getMessage());
        } catch (SecurityException e) {
            Log.e("SecurityException", objectName.toString() + ":" + e.getMessage());
        }
        return null;
    }

    /**
     * 调用对象事件
     *
     * @param objectName
     * @param methodName
     * @param view
     * @return
     */
    public static Object invokeEventMethod(Object objectName, String methodName, View view) {
        try {
            // Same lookup as invokeMethod but for a method taking a single View parameter;
            // exceptions from the called method are logged with their stack trace before null is
            // returned.
            Method method = objectName.getClass().getMethod(methodName, View.class);
            try {
                return method.invoke(objectName, view);
            } catch (IllegalAccessException e) {
                Log.e("IllegalAccessException", objectName.toString() + ":" + e.getMessage());
            } catch (IllegalArgumentException | InvocationTargetException e) {
                // logged, falls through to return null
                Log.e("InvocationException", objectName.toString() + ":" + methodName, e);
            }
        } catch (NoSuchMethodException e) {
            Log.e("NoSuchMethodException", objectName.toString() + ":" + e.getMessage());
        } catch (SecurityException e) {
            Log.e("SecurityException", objectName.toString() + ":" + e.getMessage());
        }
        return null;
    }

    /**
     * 获取属性串
     *
     * @param list
     * @param key
     * @return
     */
    public static String getProperties(List list, String key) {
        // Joins map.get(key) from each map in list, separated by single spaces with none trailing;
        // maps holding a, b and c give "a b c". A missing key contributes "null", and an empty
        // list gives "".
        StringBuffer items = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            if (i < list.size() - 1) {
                items.append(map.get(key) + " ");
            } else {
                items.append(map.get(key));
            }

        }
        return items.toString();
    }

    /**
     * 判断是否有此方法
     *
     * @param objectName
     * @param methodname
     * @param types
     * @return
     */
    public static boolean hasMethod(Object objectName, String methodname, Class<?>[] types) {

        // Scans public methods, inherited ones included, for one with this name and the same
        // parameter count whose every declared parameter type accepts the corresponding given
        // type. Unlike getMethod this allows widening, so String.class matches a parameter
        // declared as Object, while a primitive type matches only itself.
        Method method = null;

        for (Method iteraMethod : objectName.getClass().getMethods()) {

            if (methodname.equals(iteraMethod.getName())) {
                Class<?>[] methodType = iteraMethod.getParameterTypes();
                if (types.length == methodType.length) {
                    boolean is_like = true;
                    // With an empty types array, the first same-named method without parameters
                    // matches at once.
                    if (types.length != 0) {

                        for (int i = 0, len = types.length; i < len; i++) {

                            if (!methodType[i].isAssignableFrom(types[i])) {
                                is_like = false;
                                break;
                            }

                        }
                    }

                    if (is_like) {
                        method = iteraMethod;
                        break;
                    }
                }
            }
        }

        return (method != null);
    }

}
