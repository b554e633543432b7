package com.daldator.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A named stopwatch with laps. Paused time is not counted.
 */
public class Chrono {

  public static final String REVISION = "$Revision: 1 $";

  private final String name;

  private long startTime = -1;

  private long stopTime = -1;

  private long pauseTime = -1;

  private long pausedTotal = 0;

  /** The time counted at the last step. */
  private long lastStep = 0;

  private final List<Long> laps = new ArrayList<Long>();

  public Chrono(String name) {
    this.name = name;
  }

  public void start() {
    startTime = System.currentTimeMillis();
    stopTime = -1;
    pauseTime = -1;
    pausedTotal = 0;
    lastStep = 0;
    laps.clear();
  }

  public void stop() {
    resume();
    stopTime = System.currentTimeMillis();
  }

  /**
   * Records a lap: the time counted since the previous step, or since the start.
   */
  public void step() {
    long elapsed = getElapsed();
    laps.add(elapsed - lastStep);
    lastStep = elapsed;
  }

  public void pause() {
    if (pauseTime < 0) {
      pauseTime = System.currentTimeMillis();
    }
  }

  public void resume() {
    if (pauseTime >= 0) {
      pausedTotal += System.currentTimeMillis() - pauseTime;
      pauseTime = -1;
    }
  }

  /**
   * The milliseconds counted from the start to the stop, or to now, less the paused time.
   */
  private long getElapsed() {
    if (startTime < 0) {
      return 0;
    }
    long end = stopTime >= 0 ? stopTime : pauseTime >= 0 ? pauseTime : System.currentTimeMillis();
    return end - startTime - pausedTotal;
  }

  /**
   * One line of text with the name, the total and the laps.
   */
  public String print() {
    StringBuffer sb = new StringBuffer("chrono ").append(name).append(": ").append(getElapsed()).append(" ms");
    for (int i = 0; i < laps.size(); i++) {
      sb.append(i == 0 ? "; steps: " : ", ").append(laps.get(i)).append(" ms");
    }
    return sb.toString();
  }

  /**
   * The same as print, for an HTML page.
   */
  public String printhtml() {
    StringBuffer sb = new StringBuffer("<div class='chrono'>chrono ").append(name).append(": ").append(getElapsed()).append(" ms");
    for (int i = 0; i < laps.size(); i++) {
      sb.append("<br/>step ").append(i + 1).append(": ").append(laps.get(i)).append(" ms");
    }
    return sb.append("</div>").toString();
  }
}
