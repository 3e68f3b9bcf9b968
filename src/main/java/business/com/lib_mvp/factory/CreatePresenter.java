/*
 * Names the presenter class for a page. Runtime retention lets it be read by reflection, and the
 * TYPE target limits it to class declarations.
 */
package business.com.lib_mvp.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import business.com.lib_mvp.presenter.BaseMvpPresenter;

/**
 * 标注页面使用的 Presenter，由 BaseActivity / BaseFragment 创建
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    Class<? extends BaseMvpPresenter> value();
}
