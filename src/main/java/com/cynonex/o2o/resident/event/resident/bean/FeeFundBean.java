package com.cynonex.o2o.resident.event.resident.bean;

import java.io.Serializable;

/**
 * The fund a prepaid-fee record was booked to. The app only carries it inside
 * PropertyCostsAdvanceRecordBean and reads none of its fields, so none are declared; it is
 * Serializable because that record is.
 */
public class FeeFundBean implements Serializable {
}
