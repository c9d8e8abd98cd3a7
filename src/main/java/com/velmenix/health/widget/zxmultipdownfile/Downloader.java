package com.velmenix.health.widget.zxmultipdownfile;

public class Downloader {
}
