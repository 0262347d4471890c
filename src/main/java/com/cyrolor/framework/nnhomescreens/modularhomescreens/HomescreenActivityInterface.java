/*
 * Factory hook that lets an activity supply the ModularHomescreenAdapter for the given modules,
 * action handler, data base URL, spinner layout and loader animation.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens;

import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.HomescreenLayout;

import java.util.List;

public interface HomescreenActivityInterface {
    ModularHomescreenAdapter getHomescreenAdapter(List<HomescreenLayout.HomescreenModule> modules, ProcessActionInterface actionInterface, String dataBaseUrl, int spinnerLayout, int loaderAnimation);
}
