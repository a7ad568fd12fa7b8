package com.selvifen.lfy.bean;

/**
 * A news article's detail.
 */
public class NewDetailEntity extends ServiceResult {
}
