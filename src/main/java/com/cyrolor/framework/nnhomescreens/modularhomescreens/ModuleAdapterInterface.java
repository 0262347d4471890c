/*
 * Lets a module ask its adapter to remove the item at an index.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens;

public interface ModuleAdapterInterface {
    void removeItem(int index);
}
