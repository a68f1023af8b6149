/*
 * Chooses how to build a model for a class: classes assignable to AppScopedModel are built by
 * reflection through a public constructor taking an Application, and every other class goes to the
 * base factory's create. The Application comes from the factory's own field when it has one,
 * otherwise from the extras map passed to createWithExtras. create works only on a factory that
 * holds an Application, while createWithExtras also works without one.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

/**
 * Factory that creates models taking an {@link Application} in their
 * constructor; other models are left to the base factory.
 */
public final class AppViewModelFactory extends NoOpListener {
    public static AppViewModelFactory instance;
    /**
     * May be null; then only createWithExtras, given an application in its extras, can build
     * AppScopedModel classes.
     */
    public final Application application;

    public AppViewModelFactory(Application application) {
        super((byte) 10);
        this.application = application;
    }

    /**
     * Reflection needs a constructor declared exactly as (Application). A missing, inaccessible,
     * abstract or throwing constructor is reported through ContextChecker.failInstantiation, and
     * null comes back if that call returns.
     */
    public final BaseModel createWithApplication(Class modelClass, Application application) {
        BaseModel viewModel = null;
        if (AppScopedModel.class.isAssignableFrom(modelClass)) {
            try {
                viewModel = (BaseModel) modelClass.getConstructor(new Class[]{Application.class}).newInstance(new Object[]{application});
                return viewModel;
            } catch (NoSuchMethodException e) {
                ContextChecker.failInstantiation("Cannot create an instance of ", modelClass, e);
                return viewModel;
            } catch (IllegalAccessException e) {
                ContextChecker.failInstantiation("Cannot create an instance of ", modelClass, e);
                return viewModel;
            } catch (InstantiationException e) {
                ContextChecker.failInstantiation("Cannot create an instance of ", modelClass, e);
                return viewModel;
            } catch (InvocationTargetException e) {
                ContextChecker.failInstantiation("Cannot create an instance of ", modelClass, e);
                return viewModel;
            }
        }
        // super.create is the base factory's version, not this class's create, so other classes
        // never loop back here.
        return super.create(modelClass);
    }

    @Override
    public final BaseModel createWithExtras(Class modelClass, ExtrasHolder extras) {
        // A factory built with an Application ignores the extras entirely.
        if (this.application != null) {
            return this.create(modelClass);
        }
        Application extrasApplication = (Application) extras.values.get(JobKey.APPLICATION_KEY);
        if (extrasApplication != null) {
            return this.createWithApplication(modelClass, extrasApplication);
        } else if (AppScopedModel.class.isAssignableFrom(modelClass)) {
            TypeCheckAdapter.failIllegalArgumentWithMessage("CreationExtras must have an application by `APPLICATION_KEY`");
            return null;
        } else {
            return super.create(modelClass);
        }
    }

    @Override
    public final BaseModel create(Class modelClass) {
        Application application = this.application;
        if (application != null) {
            return this.createWithApplication(modelClass, application);
        } else {
            TypeCheckAdapter.failUnsupported("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
            return null;
        }
    }
}
