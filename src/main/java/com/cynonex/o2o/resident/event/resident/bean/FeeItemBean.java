package com.cynonex.o2o.resident.event.resident.bean;

import java.io.Serializable;

/**
 * The fee item a prepaid-fee record was spent on. The app only carries it inside
 * PropertyCostsAdvanceRecordBean and reads none of its fields, so none are declared; it is
 * Serializable because that record is.
 */
public class FeeItemBean implements Serializable {
}
