package com.velmenix.health.widget.basetools.download;

public class FileDownloader {
}
