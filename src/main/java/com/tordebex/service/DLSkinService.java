/*
 * Declares a concrete subclass of ADLSkinService that adds no members.
 */
package com.tordebex.service;

import com.dalrivo.service.ADLSkinService;

public class DLSkinService extends ADLSkinService {

}
