package com.pellavan.assomiwaleed.util;

import com.pellavan.assomiwaleed.entity.ContentEntity;

import java.util.ArrayList;

/** A screen that lists content and can filter it. */
public interface FilterAction {

    void setCurrentListContent(ArrayList<ContentEntity> currentListContent);

    void doFilter(int modeFilter);
}
