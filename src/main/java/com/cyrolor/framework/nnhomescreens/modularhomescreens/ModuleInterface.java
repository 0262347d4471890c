/*
 * Contract for module views that receive their HomescreenModule data when bound.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens;

import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.HomescreenLayout;

public interface ModuleInterface {
    void onBind(HomescreenLayout.HomescreenModule module);
}
