/*
 * Holds the access points of one scan as a response model; getApList returns the stored list
 * itself, so changes made through it show in this object.
 */
package com.calbetro.wellet.provisioning.model.prov;

import com.calbetro.wellet.provisioning.model.common.IGetResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * The access points of one scan, in the order the device lists them.
 */
public class ApList implements IGetResponseData {
    private List<AccessPoint> apList = new ArrayList<AccessPoint>();

    public ApList() {
    }

    public ApList(List<AccessPoint> apList) {
        this.apList = apList;
    }

    public List<AccessPoint> getApList() {
        return apList;
    }
}
