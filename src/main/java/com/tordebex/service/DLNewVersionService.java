/*
 * Subclasses ADLNewVersionService, overriding only the notification id with a fixed value.
 */
package com.tordebex.service;

import com.dalrivo.service.ADLNewVersionService;

public class DLNewVersionService extends ADLNewVersionService {

    @Override
    public int getNotificationId(){
        return 321889;
    }
}
