/*
 * Provider for UtilsService whose get calls ServiceModule.provideUtilsService anew on every call
 * and passes the result through checkNotNullFromProvides; create returns one shared factory held
 * in InstanceHolder.
 */
package com.solraren.android.sdk;

public final class UtilsServiceFactory implements f.b.c_2<UtilsService> {
    public static UtilsServiceFactory create() {
        return UtilsServiceFactory.InstanceHolder.getInstance();
    }

    public static UtilsService provideUtilsService() {
        return f.b.e_2.checkNotNullFromProvides(ServiceModule.provideUtilsService());
    }

    @Override
    public UtilsService get() {
        return provideUtilsService();
    }

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded.
         */
        public static final UtilsServiceFactory INSTANCE = new UtilsServiceFactory();

        public static UtilsServiceFactory getInstance() {
            return UtilsServiceFactory.InstanceHolder.INSTANCE;
        }
    }
}
