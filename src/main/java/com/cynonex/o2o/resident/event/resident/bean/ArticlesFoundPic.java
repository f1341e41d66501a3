package com.cynonex.o2o.resident.event.resident.bean;

/**
 * One picture entry of a lost-and-found notice. The app only carries the list inside
 * ArticlesFoundBean and reads none of its fields, so none are declared.
 */
public class ArticlesFoundPic {
}
