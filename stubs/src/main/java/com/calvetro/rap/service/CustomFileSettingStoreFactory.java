/* Stand-in for the host's setting store: hands on to RWT's own file setting store. */
package com.calvetro.rap.service;

import org.eclipse.rap.rwt.service.FileSettingStoreFactory;
import org.eclipse.rap.rwt.service.SettingStore;
import org.eclipse.rap.rwt.service.SettingStoreFactory;

public class CustomFileSettingStoreFactory implements SettingStoreFactory {
    final SettingStoreFactory files = new FileSettingStoreFactory();

    @Override
    public SettingStore createSettingStore(String storeId) {
        return files.createSettingStore(storeId);
    }
}
