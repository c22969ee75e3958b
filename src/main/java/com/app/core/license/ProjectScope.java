package com.app.core.license;

import com.app.cache.reflect.AssetException;
import com.app.common.action.ActionContext;
import com.app.plugin.core.Project2;
import com.m.m.m.plugins.LicenseState;

import java.util.List;

/**
 * What the licence check shows the user for a product: errors, offers and notices, and the texts and
 * links of its licence page.
 */
public interface ProjectScope {
    boolean isCheckSkipped();

    void showError(Project2 project);

    void showException(Project2 project, AssetException e);

    List<String> buildDetails(Project2 project, ActionContext status);

    TrialResult requestLicense(Project2 project, boolean paid, boolean free);

    boolean confirmBrowse(Project2 project, boolean pro, boolean showPro);

    void showNotice(Project2 project, boolean pro, boolean showPro);

    String getMessage(Project2 project, boolean pro);

    String getUrl(Project2 project, boolean pro);

    LicenseState getHost();

    String getButtonText(Project2 project);

    String getSubtitle(Project2 project);

    String getFooterText(Project2 project);

    String formatText(Project2 project, String text);

    String formatKey(String key);
}
