/*
 * Fills View-typed fields of an object from a layout by reflection: it reads the view id from a
 * field annotation and calls findViewById on a given root. bindViewIds(Object, View) walks the
 * holder's class and each superclass up to Object. The Activity overload and bind look only at
 * fields declared on the concrete class. bind also handles ViewBindInfo, which can name a method
 * of the holder that takes one View and becomes the found view's click handler. Binding must run
 * after the layout exists, because an id that is not found leaves the field null.
 */
package com.velmenix.health.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 用于 View 字段的绑定和事件绑定
 */
public class ViewBindHelper {

    /**
     * Kept at runtime so getAnnotation can see it. viewId picks the view, and a non-empty
     * methodName adds a click handler.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ViewBindInfo {

        /**
         * 绑定的控件的id
         */
        public int viewId();

        /**
         * 方法名, 必须在宿主类中可以查找到该方法，并且参数只能是 View 类型
         */
        public String methodName() default "";

    }

    /**
     * Source retention drops this at compile time, so no reflection here reads it; it only marks a
     * method in the source.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.SOURCE)
    public @interface UsedByFramework {

        public String value() default "";

    }

    public static void bindViewIds(final Object propertyHolder, final View root) {


        Class<?> current = propertyHolder.getClass();
        doBindId(propertyHolder, root, current);

        // Starts from the direct superclass because the concrete class was bound just above, and
        // stops before Object, which declares no view fields.
        for (current = current.getSuperclass(); current != null && current != Object.class; current = current.getSuperclass()) {
            doBindId(propertyHolder, root, current);
        }

    }


    private static void doBindId(final Object propertyHolder, final View root, Class<?> current) {
        Field[] fields = current.getDeclaredFields();
        for (final Field f : fields) {
            ViewID bindViewId = f.getAnnotation(ViewID.class);
            if (bindViewId != null) {
                // setAccessible lets private fields be written; an access failure is rethrown as
                // an unchecked exception.
                f.setAccessible(true);
                try {
                    f.set(propertyHolder, root.findViewById(bindViewId.value()));
                } catch (IllegalAccessException t) {
                    throw new RuntimeException(t);
                }
            }
        }
    }

    public static void bindViewIds(final Activity ctx) {
        // getDeclaredFields covers only this Activity's own class, so annotated fields on a base
        // Activity class stay unbound here.
        Field[] fields = ctx.getClass().getDeclaredFields();
        for (final Field f : fields) {
            ViewID bindViewId = f.getAnnotation(ViewID.class);
            if (bindViewId != null) {
                f.setAccessible(true);
                try {
                    f.set(ctx, ctx.findViewById(bindViewId.value()));
                } catch (IllegalAccessException t) {
                    throw new RuntimeException(t);
                }
            }
        }
    }

    /**
     * 把控件同字段进行绑定，同时对OnClick及其方法进行绑定
     */
    public static void bind(final Object holder, View root) {
        Class<?> clazz = holder.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            ViewBindInfo inject = f.getAnnotation(ViewBindInfo.class);
            // Every field is made accessible, whether it is annotated or not.
            f.setAccessible(true);
            try {
                // A field with ViewBindInfo takes the else branch; otherwise a plain ViewID is
                // used. A field carrying both is therefore bound by ViewBindInfo's id.
                if (inject == null) {
                    ViewID bindViewId = f.getAnnotation(ViewID.class);
                    if (bindViewId != null) {
                        f.set(holder, root.findViewById(bindViewId.value()));
                    }
                } else {
                    final View view = root.findViewById(inject.viewId());
                    f.set(holder, view);

                    final String methodName = inject.methodName();
                    if (!TextUtils.isEmpty(methodName)) {

                        // The method is looked up only on the holder's own class, with exactly one
                        // View parameter. If it is missing, NoSuchMethodException is rethrown
                        // below and the whole bind fails.
                        final Method m = clazz.getDeclaredMethod(methodName, new Class[]{View.class});
                        if (m != null) {
                            m.setAccessible(true);
                            view.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The clicked view is passed through. Any exception from
                                        // the call, including one the handler throws itself, is
                                        // wrapped in a RuntimeException.
                                        m.invoke(holder, v);
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }

                                }
                            });
                        }
                    }

                }

            } catch (IllegalAccessException t) {
                throw new RuntimeException(t);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }

        }

    }

    /**
     * 用于View的控件的ID， MainActivity.class <p>
     * 集成Activity：直接在字段上面使用 。 集成View ; 在调用父类OnCreate之后，使用本工具类 <p>
     * <p>
     * <pre>
     * Class MainActivity extends Activity {
     * <p/>
     *  至上而下，在字段上使用
     *&#064;ViewID(value = R.id.tvTest)
     *  TextView tvTest;
     *  &#064;Override
     *  public void OnCreate(){
     *  super.OnCreate();
     *  setContentView(R.layout.activity_main);
     *  ViewBindHelper.bindViewIds(this,getWindow().getDecorView());
     *  }
     * <p/>
     * }
     * </pre>
     * <p>
     * <pre>
     * Class MainComponent extends View {
     *
     *  至上而下，在字段上使用
     *&#064;ViewBindInfo(viewId = R.id.tvTest)
     *  TextView tvTest;
     *  &#064;Override
     *  public void OnFinishInflate(){
     *  super.OnFinishInflate();
     *  ViewBindHelper.bind(this, this);
     *  }
     * }
     * </pre>
     */
    @Target({ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public static @interface ViewID {
        // Id handed to findViewById, for example an R.id constant.
        int value();
    }
}
