package com.daldator.jtaglib;

import com.daldator.util.ObjectIntTreeMap;
import com.daldator.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
*
* ChartTag
*/
public class ChartTag extends TagSupport {

  private static final Logger logger = Logger.getLogger(ChartTag.class);

  //---------------------------------------------------------------
  //CONSTANTES
  //---------------------------------------------------------------

  public static final String REVISION                          = "$Revision: 27752 $";

  /**
   * Les différentes couleurs que l'on pourra utiliser dans le graphe
   */
  public static String[] COLORS = new String[]{
    "red",
    "blue",
    "green",
    "orange",
    "brown",
    "yellow",
    "pink",
    "tomato",
    "violet",
    "tan",
    "navy"
  };

  /**
   * Chaine pour composer en vertical
   */
  public static final String DISPLAY_VCHART = "vchart";
  /**
   * Chaine pour composer en horizontal
   */
  public static final String DISPLAY_HCHART = "hchart";
  /**
   * Chaine pour composer en utilisant un tableau
   */
  public static final String DISPLAY_TABLECHART = "tchart";

  /**
   * Chaine pour ne pas trier les items
   */
  public static final String SORT_NONE = "none";
  /**
   * Chaine pour trier les items de plus grand au plus petit
   */
  public static final String SORT_GREATER = "greater";
  /**
   * Chaine pour trier les items du plus petit au plus grand
   */
  public static final String SORT_LOWER = "lower";

  //---------------------------------------------------------------
  // Attributes
  //---------------------------------------------------------------

  /**
   * Flag pour demander l'affichage de CSS
   */
  protected boolean printCSS = false;
  /**
   * Flag pour demander l'affichage du graphe
   */
  protected boolean printChart = true;
  /**
   * Flag pour definir si dataMap est une ObjectIntTreeMap
   * qui contient d'autres ObjectIntTreeMap
   */
  protected boolean mixedChart = false;
  /**
   * Flag pour definir si les valeurs des donnees correspondent
   * a des pourcentages
   * Si false dataMap utilise une objet des unites (size)
   */
  protected boolean isPercent = true;
  /**
   * Mode d'affichage du graphe
   */
  protected String display = DISPLAY_HCHART;
  /**
   * Nombre de couleurs dans le graphe
   * (nombre de sets) par defaut
   * utilise la taille de COLORS
   */
  protected int color = 0;
  /**
   * Premiere couleur a utiliser
   * par defaut utilise COLORS[0]
   */
  protected int colorFirst = 0;
  /**
   * Nombre de couleurs pour 
   * rotater (alterner
   * entre de couleurs de
   * facons recurentes)
   * par defaut ne rotate pas
   */
  protected int colorRotate = 0;
  /**
   * Tableau des couleurs utilisees 
   * dans le graphe
   * !!! doit contenir au moins
   * autant de couleurs qu'il y 
   * a de set !!!
   */
  protected String[] colors = COLORS;
  /**
   * Titre du graphe
   */
  protected String title = null;
  /**
   * ObjectIntTreeMap qui contient les donnees du graphe
   * Si mixedChart est vrai, dataMap est une ObjectIntTreeMap
   * qui reprensente la concatenation de toutes les ObjectIntTreeMap
   * contenu dans dataMap
   */
  protected ObjectIntTreeMap dataMap = null;
  /**
   * Hauteur du graphe en pixel
   * uniquement pour display = vchart
   */
  protected int height = 200;
  /**
   * Largeur du graphe
   */
  protected int width  = -1;
  /**
   * Coeficiant = 100%
   * a ne surtout pas changer !
   */
  protected int maxValue = 100;
  /**
   * Flag pour savoir si maxValue
   * a ete forgee
   */
  protected boolean maxValueSet = false;
  /**
   * Nombre de colones pour
   * le graphe
   */
  protected int countValue = 0;
  /**
   * Methode de tri
   */
  protected String sort = "None";
  /**
   * Nombre maximal d'item a affiche
   */
  protected int max = Integer.MAX_VALUE;
  /**
   * Taille des legendes (un chiffre)
   * laisser 0 pour autoresize
   */
  protected int fixHLegWidth = 0;
  /**
   * Embelisseur de graphe
   * !!! cf documentation
   */
  protected ChartTagBeautifier beautifier = new ChartTagBeautifier();
  /**
   * Comparateur qui sera utilise pour
   * afficher la legende dans l'ordre
   */
  protected Comparator lgdCmpt = null;
  /**
   * Locale
   */
  protected Locale locale = null;
  /**
   * Unite (exemple ko Mo Go To) pour les graphes
   * qui ne sont pas bases sur des pourcentage.
   */
  protected String unit = "";

  //---------------------------------------------------------------
  //  Attribute Accessors
  //---------------------------------------------------------------

  /**
   * @param sort      The sort method
   */
  public void setSort(String sort) {
    this.sort = sort;
  }

  /**
   * @param max       The max number of item to display
   */
  public void setMax(int max) {
    this.max = max;
  }

  /**
  *
  * @param mixedChart  The mixedChart parameter
  */
  public void setMixedChart(boolean mixedChart) {
    this.mixedChart = mixedChart;
  }

  /**
  *
  * @param dataMap     The dataMap to print
  */
  public void setDataMap(ObjectIntTreeMap dataMap) {
    this.dataMap = dataMap;
    // Multi-map mode is decided from the first value only. An ObjectIntTreeMap there routes
    // rendering to the mixed or not-mixed paths. A null or empty map gives false.
    isMultiMap = dataMap != null && !dataMap.isEmpty()
             && Util.notEmpty(dataMap.values())
             && dataMap.values().iterator().next() instanceof ObjectIntTreeMap;
  }

  /**
  *
  *  @param printChart Flag to print or not the chart
  */
  public void setPrintChart(boolean printChart) {
    this.printChart = printChart;
  }

  /**
   *
   *  @param printCSS Flag to print or not the style tag
   */
  public void setPrintCSS(boolean printCSS) {
    this.printCSS = printCSS;
  }

  /**
  *
  * @param isPercent   The isPercent flag
  */
  public void setIsPercent(boolean isPercent) {
    this.isPercent = isPercent;
  }

  /**
  *
  * @param color       The colorSet size
  */
  public void setColor(int color) {
    this.color = color;
  }

  /**
  *
  * @param colors       The colorSet
  */
  public void setColors(String[] colors) {
    this.colors = colors;
    // Also sets the set count, so countItems returns colors.length.
    this.color = colors.length;
  }

  /**
  *
  * @param colorFirst      The first color to use (be sure that's there is enough
  *                        color in COLOR, on its modified size attribute is there)
  */
  public void setColorFirst(int colorFirst) {
    this.colorFirst = colorFirst;
  }

  /**
  *
  * @param colorRotate      The modulo for rotate
  */
  public void setColorRotate(int colorRotate) {
    this.colorRotate = colorRotate;
  }

  /**
  *
  * @param title       The title of the chart
  */
  public void setTitle(String title) {
    this.title = title;
  }

  /**
  *
  * @param display      The display mode
  */
  public void setDisplay(String display) {
    this.display = display;
  }

  /**
  *
  * @param unit      The unit for displaying size
  */
  public void setUnit(String unit) {
    this.unit = unit;
  }

  /**
  *
  * @param height      The height of all the bars (vchart)
  */
  public void setHeight(int height) {
    this.height = height;
  }

  /**
  *
  * @param width      The width of the chart
  */
  public void setWidth(int width) {
    this.width = width;
  }

  /**
  *
  *  @param maxValue  The maxValue for not percent display
  */
  public void setMaxValue(int maxValue) {
    this.maxValue = maxValue;
    // Once set, countMaxValue keeps this value instead of deriving one from the data.
    maxValueSet = true;
  }

  /**
   *
   *  @param fixHLegWidth  The width of the horizontal legend
   */
   public void setFixHLengthWidth(int fixHLegWidth) {
     this.fixHLegWidth = fixHLegWidth;
   }

  /**
   * 
   * @param beautifier An instance of ChartTagBeautifier that will play
   *                   the part of the beautifier for CSS of the chart 
   */
  public void setBeautifier(ChartTagBeautifier beautifier) {
    // A null beautifier is ignored and the current one is kept.
    if (beautifier != null) {
      this.beautifier = beautifier;
    }    
  }

  /**
   * 
   * @param lgdCmpt The comparator that will be use for displaying legend order
   */
  public void setLegendComparator(Comparator lgdCmpt) {
    this.lgdCmpt = lgdCmpt;
  }

  public void setLocale(Locale l) {
    this.locale = l;
  }

  /*************************************************
   * CLEAN
   *************************************************/

  /**
   * clean all attributes
   */
  protected void clean() {

    // Runs after every successful render, so a reused handler starts its next use from these
    // values.
    printCSS = false;
    printChart = true;
    mixedChart = false;
    isPercent = true;
    dataMap = null;
    color = 0;
    title = null;
    maxValue = 100;
    maxValueSet = false;

    display = DISPLAY_HCHART;
    height = 200;
    width = -1;

    countValue = 0;
    sort = SORT_NONE;
    max = Integer.MAX_VALUE;

    fixHLegWidth = 0;
    beautifier = new ChartTagBeautifier();

    lgdCmpt = null;
    colors = COLORS;
    colorFirst = 0;
    colorRotate = 0;
    locale = null;
    unit = "";

  }

  //---------------------------------------------------------------
  //  Utils
  //---------------------------------------------------------------

  /**
   * count the items
   * @return the number of item inside the chart
   */
  protected int countItems() {

    // An explicit color count, from setColor or setColors, takes precedence over the data size.
    if (color > 0) {
      return color;
    }

    if (isMultiMap) {
      return dataMap.size();
    }

    if (dataMap == null) {
      return 0;
    }

    return dataMap.size();

  }

  /**
   * Set the maxValue and the countValue of the chart with the dataMap
   */
  protected void countMaxValue() {

    // Keeps the caller's value so it can be restored when maxValueSet is true.
    int maxVal = maxValue;
    // Takes the larger of the current maxValue and the data maximum. With the default of 100, a
    // non-percent scale never starts below 100.
    maxValue = Math.max(maxValue,dataMap.getMax(Integer.MAX_VALUE));
    countValue = dataMap.getCount(Integer.MAX_VALUE,max);
    if (!maxValueSet) {
      boolean roundedUp = false;
      StringBuffer tmp = new StringBuffer(""+maxValue);
      // Zeroes every digit after the first and remembers whether a nonzero digit was dropped. For
      // example, 347 becomes "300".
      for (int i = 0; i < tmp.length(); i++) {
        if (i > 0 && tmp.charAt(i) != '0') {
          tmp.setCharAt(i, '0');
          roundedUp = true;
        }
      }
      // Percent charts always use a scale of 100, whatever the data holds.
      if (isPercent) {
        maxValue = 100;
      } else {
        // Rounds up by incrementing the leading digit: 347 gives 400 and 950 gives 1000, while 500
        // stays 500.
        if (roundedUp) {
          int current = Util.toInt(tmp.substring(0,1),0) + 1;
          tmp.replace(0,1,""+current);
        }
        maxValue = Util.toInt(tmp.toString(),maxValue);
      }
    } else {
      // An explicit maxValue wins over the data maximum, but countValue is still computed from the
      // data.
      maxValue = maxVal;
    }

  }

  /**
   * Print the Cascading Style Sheet
   * @param out the stringBuffer for out put
   * @param countSet the number of items
   */
  protected void printCSS(StringBuffer out, int countSet) {

    if (!printCSS) {
      return;
    }
    // With no sets, no style block is written.
    if (countSet <= 0) {
      return;
    }

    out.append("<style>\n");

    // A width of -1 means full width.
    out.append(".chart TABLE.hchart{ width: " + (width == -1 ? "100%" : width + "px") + "; padding: 0px; margin: 0px; border: 0px solid black; border-collapse: collapse; }\n");
    out.append(".chart TABLE.vchart{ width: " + (width == -1 ? "100%" : width + "px") + "; height: " + height + "px; padding: 0px; margin: 0px; border: 0px solid black; border-collapse: collapse; }\n");
    out.append(".chart TD          { white-space: nowrap; font: bold 9pt arial,helvetica,sans-serif; }\n");
    out.append(".chart TD.hchart   { width: 100%; }\n");
    out.append(".chart TD.vchart   { vertical-align: bottom; text-align: center; }\n");
    out.append(".chart .legend     { font-size: 8pt ; }\n");
    out.append(".chart .vseparator { margin-right: 6px }\n");
    out.append(".chart .hseparator { margin-top:   6px }\n");
    out.append(".chart TD.title    { font-size: 14pt; text-align: center; }\n");
    out.append(".chart DIV         { border: 1px solid black;  color: white; }\n");
    out.append(".chart DIV.empty   { border: 1px solid #CCCCCC; }\n");
    out.append(".chart .hchart DIV { text-align: right; }\n");
    out.append(".chart .vchart DIV { text-align: center; }\n");
    out.append(".chart SPAN        { border: 1px solid black; }\n");
    count_SET:
    for (int i = 0; i < countSet; i++) {
      // Sets beyond colors.length get no style rule.
      if (i >= colors.length) {
        break count_SET;
      }
      out.append(".chart .set")
        .append(i)
        .append("    { font-size: 9pt; background-color: ")
        .append(colors[i])
        .append("; }\n");
    }

    out.append("</style>\n");

  }

  /**
   * Draws one bar per entry of a plain map, up to max entries, and returns the legend strings.
   * Null entries still count against max.
   */
  protected List printSingleChart(StringBuffer out, ObjectIntTreeMap odata, int color) {
    if (!printChart) {
      return null;
    }

    if (odata == null) {
      return null;
    }
    logger.trace("[printSingleChart()]");

    //sort data map entry set if needed
    Comparator dataCmpt = lgdCmpt;
    // A sort constant replaces the legend comparator. When neither constant matches, lgdCmpt is
    // used, even if it is null.
    if (SORT_GREATER.equals(sort)) {
      dataCmpt = ObjectIntTreeMap.getGreaterComparator();
    }
    if (SORT_LOWER.equals(sort)) {
      dataCmpt = ObjectIntTreeMap.getLowerComparator();
    }
    SortedSet dataSet = ObjectIntTreeMap.getSortedMapEntrySet(odata,dataCmpt);

    //generate element
    List beautifierLgdList = new ArrayList();
    Iterator i = dataSet.iterator();
    for (int j = 0; i.hasNext() && j < max; j++) {
      Map.Entry e = (Map.Entry) i.next();
      if (e == null) {
        continue;
      }
      
      String key = Util.getString(e.getKey(),"");
      // Values are int arrays whose first element is the count. A null value counts as zero.
      int value = e.getValue() == null ? 0 : ((int[])e.getValue())[0];
      beautifierLgdList.add(beautifier.beautifyLegend(key,new Integer[]{new Integer(value)}));
      int nextColor = color;
      // colorRotate cycles the set index. With color 2 and colorRotate 3, entries use set2, set3,
      // set4, set2 and so on. Without rotation, every bar shares one color.
      if (color == -1) {
        nextColor = color + j;
      } else if (colorRotate > 0) {
        nextColor = color + (j % colorRotate);
      }
      
      printChartElement(out,key,value,nextColor,1,false);
    }
    
    return beautifierLgdList;
  }
  
  /**
   * Renders a map of maps row by row. Each outer key labels a row, and each inner key gets its own
   * color in order of first appearance.
   */
  protected List printNotMixedChart(StringBuffer out, ObjectIntTreeMap odata) {
    if (!printChart) {
      return null;
    }

    if (mixedChart) {
      return null;
    }
    logger.trace("[printNotMixedChart()]");

    //sort data map entry set if needed
    Comparator dataCmpt = lgdCmpt;
    if (SORT_GREATER.equals(sort)) {
      dataCmpt = ObjectIntTreeMap.getGreaterComparator();
    }
    if (SORT_LOWER.equals(sort)) {
      dataCmpt = ObjectIntTreeMap.getLowerComparator();
    }
    SortedSet dataSet = ObjectIntTreeMap.getSortedMapEntrySet(odata,dataCmpt);

    //generate element
    List beautifierLgdList = new ArrayList();
    Iterator i = dataSet.iterator();
    for (int k = 0; i.hasNext() && k < max; k++) {
      Map.Entry row = (Map.Entry) i.next();
      if (row == null) {
        continue;
      }
      
      String rowKey = Util.getString(row.getKey(),"");
      ObjectIntTreeMap rowMap = (ObjectIntTreeMap)row.getValue();
      
      //Number of col is the sum of all key in a row
      //generate a base list
      Iterator j = rowMap.entrySet().iterator();
      for (int l = 0; j.hasNext() && l < max; l++) {
        Map.Entry col = (Map.Entry)j.next();
        if (col == null) {
          continue;
        }
        Object colKey = col.getKey();
        if (!beautifierLgdList.contains(colKey)) {
          beautifierLgdList.add(colKey);
        }
      }
      
      int color = colorFirst;
      // Number of column keys so far. It becomes the rowspan of the row label on the first bar.
      int colOffset = beautifierLgdList.size();
      j = beautifierLgdList.iterator();
      for (int l = 0; j.hasNext() && l < max; l++) {
        String key = (String)j.next();
        Object obj = rowMap.get(key);

        // In hchart the first bar of a row carries the separator class. In vchart the bar whose
        // color equals colOffset-1 carries it.
        boolean lastElement = DISPLAY_HCHART.equals(display)
                            ? color == colorFirst
                            : color == colOffset-1;

        // Only the first bar, where color equals colorFirst, gets a label cell spanning the row's
        // bars.
        printChartElement(out,rowKey,obj instanceof int[] ? ((int[])obj)[0] : 0,color,color == colorFirst ? colOffset : 0,lastElement);
        color++;
      }
    }
    
    return beautifierLgdList;
  }
  
  /**
   * Transposes a map of maps. The summed inner keys become rows, and each outer entry becomes one
   * colored bar per row. The legend lists the outer keys.
   */
  protected List printMixedChart(StringBuffer out, ObjectIntTreeMap odata) {
    if (!printChart) {
      return null;
    }

    if (!mixedChart) {
      return null;
    }
    logger.trace("[printMixedChart()]");

    // Summing all inner maps gives the union of row keys with their totals, which the sort
    // constants then order.
    ObjectIntTreeMap oBase = new ObjectIntTreeMap(new ObjectIntTreeMap.ObjectComparator());
    Iterator i = odata.entrySet().iterator();
    while (i.hasNext()) {
      Map.Entry row = (Map.Entry)i.next();
      if (row == null) {
        continue;
      }
      Object rowO = row.getValue();
      if (!(rowO instanceof ObjectIntTreeMap)) {
        continue;
      }
      oBase.incAll((ObjectIntTreeMap)row.getValue());
    }
    
    // When no value is an inner map, nothing is rendered and null is returned.
    if (Util.isEmpty(oBase)) {
      return null;
    }

    //Sort the oBase to set color
    Comparator baseCmpt = lgdCmpt;
    if (SORT_GREATER.equals(sort)) {
      baseCmpt = ObjectIntTreeMap.getGreaterComparator();
    }
    if (SORT_LOWER.equals(sort)) {
      baseCmpt = ObjectIntTreeMap.getLowerComparator();
    }
    SortedSet baseSet = ObjectIntTreeMap.getSortedMapEntrySet(oBase,baseCmpt);

    Set odataSet = odata.entrySet();
    List beautifierLgdList = new ArrayList();
    
    //generate elements for each key in order
    i = baseSet.iterator();
    for (int j= 0; j< max &&  i.hasNext(); j++) {
      Map.Entry rowMap = (Map.Entry) i.next();
      if (rowMap == null) {
        continue;
      }
      Object rowKey = rowMap.getKey();
      if (rowKey == null) {
        continue;
      }
      
      // The row label spans one bar per outer entry.
      int end = odataSet.size();
      int color = colorFirst;
      Iterator k = odataSet.iterator();
      while (k.hasNext()) {
        Map.Entry col = (Map.Entry) k.next();
        ObjectIntTreeMap colMap = (ObjectIntTreeMap)col.getValue();
      
        boolean lastElement = DISPLAY_HCHART.equals(display)
                            ? color == colorFirst
                            : color == end-1;

        // An outer entry that lacks this row key draws a zero bar.
        int value = colMap == null ? 0 : colMap.getInt(rowKey,0);
        printChartElement(out,rowKey.toString(),value,color,color == colorFirst ? end : 0,lastElement);
        Object colKey = col.getKey();
        if (!beautifierLgdList.contains(colKey)) {
          beautifierLgdList.add(colKey);
        }
        color++;
      }
      
    }
    return beautifierLgdList;
  }
  
  protected void printChartElement(StringBuffer out, String key, int value, int color, int rowSpan, boolean elementSeparator) {

    // Truncated integer percentage of the scale: a value of 37 with a maxValue of 400 gives 9.
    int valuePercent = (value * 100) / maxValue;
    // In hchart each element is its own table row. In vchart it is a cell inside the single row
    // opened by doStartTag.
    if (DISPLAY_HCHART.equals(display)) {

      out.append("<tr>\n");
      // A rowSpan of 0 means an earlier rowspan already covers the label cell. The rowspan
      // attribute is written only when it is above 1.
      if (rowSpan > 0) {
        out.append("<td class='legend' align='right' ")
           .append(rowSpan  > 1 ? "rowspan='"+rowSpan+" '" : "")
           .append(fixHLegWidth != 0 ? "style='width: "+fixHLegWidth+"%;'" : "")
           .append(">")
           .append(beautifier.beautify(key))
           .append("&nbsp;</td>\n");
      }
      out.append("<td class='")
         .append(display)
         .append("' ")
         .append("colspan='2'")
         .append(">");
      out.append("<div");
      out.append(" style='width: ").append(valuePercent).append("%;");
      out.append(" ");
      beautifier.printChartElementStyle(out,key,value,display);
      out.append("'");
      out.append(" class='set").append(color);
      // Values of zero or less get the empty class and no text label.
      if (value <= 0) {
        out.append(" empty");
      }
      if (elementSeparator) {
        out.append(" hseparator");
      }
      out.append(" ");
      beautifier.printChartElementClass(out,key,value,display);
      out.append("'");
      out.append(" title=\"").append(Util.escapeJavaScriptQuote(beautifier.beautifyLegend(key,new Integer[]{new Integer(value)}))).append("\">");
      if (value > 0) {
        out.append(isPercent ? value + "%" : Util.formatSize(value,locale));
      }
      out.append("&nbsp;</div></td>\n");
      out.append("</tr>\n");

    } else if (DISPLAY_VCHART.equals(display)) {
      // Bar height in pixels: 9% of a height of 200 gives 18.
      int heightPercent = (valuePercent * height) / 100;

      out.append("<td class='")
             .append(display)
             .append("' ")
             .append("width='"+(100/countValue)+"%' ")
             .append(">");
      out.append("<div");
      out.append(" style='height: ").append(heightPercent).append("px;");
      out.append(" ");
      beautifier.printChartElementStyle(out,key,value,display);
      out.append("'");
      out.append(" class='set").append(color);
      if (value <= 0) {
        out.append(" empty");
      }
      if (elementSeparator) {
        out.append(" hseparator");
      }
      out.append(" ");
      beautifier.printChartElementClass(out,key,value,display);
      out.append("'");
      out.append(" title=\"").append(Util.escapeJavaScriptQuote(beautifier.beautifyLegend(key,new Integer[]{new Integer(value)}))).append("\">");
      if (value > 0) {
        out.append(isPercent ? value + "%" : Util.formatSize(value,locale));
      }
      out.append("</div>\n");
      out.append("</td>\n");
    }
  }

  protected void printHLegendRatio(StringBuffer out) {
      // Horizontal axis: a line under the bars, then the labels 0 and the scale maximum.
      out.append("<tr><td height='1px'></td><td height='2px' bgcolor='#AAAAAA' colspan='2'></td>\n");
      out.append("<tr>\n");
      out.append("<td>&nbsp;</td>\n");
      out.append("<td class='legend' align='left'>0").append(isPercent ? "%" : " " + unit).append("</td>\n");
      out.append("<td class='legend' align='right'>").append(!isPercent ? Util.formatSize(maxValue,locale) + " " + unit : "100%").append("</td>\n");
      out.append("</tr>\n");
  }

  protected void printVLegendRatio(StringBuffer out) {
      // Vertical axis cell, height pixels tall, with the scale maximum labelled at the top.
      out.append("<td width='1%'><table height='100%' width='1%' cellpadding='1' cellspacing='0' border='0'>");
      out.append("<tr><td valign='top' align='right' class='legend'>").append(!isPercent ? Util.formatSize(maxValue,locale) + " " + unit : "100%").append("</td>")
         .append("<td width='1px' height='").append(height).append("px' bgcolor='#AAAAAA' ></td>")
         .append("<td></td></tr>\n");
      out.append("</table></td>\n");
  }

  protected void printLegentChart(StringBuffer out,List beautifierLgdList) {
    // In vchart the legend spans one column per counted value. In hchart it spans the two bar
    // columns next to the label column.
    int colCount = DISPLAY_VCHART.equals(display) ? countValue : 2;
    out.append("<tr><td colspan='"+(1+colCount)+"'>&nbsp;</td></tr>");
    out.append("<tr>\n");
    out.append("<td>&nbsp;</td>\n");
    out.append("<td colspan='"+colCount+"' class='legend'>\n");
    int i = 0;
    List beautifierLegend = beautifierLgdList;
    // Without a list, the legend falls back to the top-level keys of dataMap.
    if (beautifierLegend == null) {
      beautifierLegend = new ArrayList();
      Iterator entries = dataMap.entrySet().iterator();
      while (entries.hasNext()) {
        Map.Entry rowMap = (Map.Entry)entries.next();
        if (rowMap == null) {
          continue;
        }
        beautifierLegend.add(Util.getString(rowMap.getKey(),""));
      }
    }
    Iterator j = beautifierLegend.iterator();
    while (j.hasNext()) {
      Object obj = j.next();
      if (obj != null) {
        out.append("<span class='set").append(colorFirst + i).append("'>");
        out.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span>&nbsp;");
        out.append(beautifier.beautifyLegend(Util.getString(obj,"")));
        out.append("&nbsp;&nbsp;");
      }
      // Incremented for null entries too, so each swatch keeps the set index of its position.
      i++;
    }
    out.append("</td>\n");
    out.append("</tr>\n");
  }

  protected void printTitle(StringBuffer out)    {
    if (Util.isEmpty(title)) {
      return;
    }

    int colCount = DISPLAY_VCHART.equals(display) ? countValue : 2;
    out.append("<tr><td>&nbsp;</td>");
    out.append("<td colspan='").append(colCount).append("' class='title'>").append(beautifier.beautifyTitle(title)).append("</td></tr>");
    out.append("<tr><td colspan='"+(1+colCount)+"'>&nbsp;</td></tr>");
  }

  protected void printVChartLegendList(StringBuffer out, List beautifierLgdList) {
    if (Util.isEmpty(beautifierLgdList)) {
      return;
    }
    // The first element is the column span per legend entry that doStartTag put there. Removing it
    // changes the caller's list.
    int colSpan = ((Integer)beautifierLgdList.remove(0)).intValue();
    // Width of the axis line in columns: a span of 1 with 5 keys gives 5.
    int rowSpan = colSpan * beautifierLgdList.size();
    out.append("<tr><td height='1px'></td><td height='2px' bgcolor='#AAAAAA' colspan='").append(rowSpan).append("'></td></tr>\n");
    out.append("<tr>\n");
    out.append("<td valign='bottom' align='right' class='legend'>0").append(isPercent ? "%" : " " + unit).append("</td>");
    Iterator j = beautifierLgdList.iterator();
    while (j.hasNext()) {
      String key = (String)j.next();
      out.append("<td align='center' class='legend'").append(colSpan > 1 ? " colspan='" + colSpan + "' " : "").append(">");
      out.append(beautifier.beautify(key)).append("</td>");
    }
    out.append("</tr>\n");
  }

  //---------------------------------------------------------------------------------------------
  // TAG METHODS
  //---------------------------------------------------------------------------------------------

  private boolean isMultiMap = false;

  public int doStartTag() throws JspException {

    // The locale is handed to the beautifier before any text is formatted.
    if (locale != null && beautifier != null) {
      beautifier.setLocale(locale);
    }
    try {
      //Those variables are here for generating vchart legend 
      StringBuffer out = new StringBuffer();
      int set = countItems();
      printCSS(out,set);
      
      // countMaxValue needs a non-null dataMap. With no data, only the style block is written.
      if ( printChart &&  Util.notEmpty(dataMap)) {

        out.append("<span class='chart'>\n");
        out.append("<table class='" + display + "'>\n");

        // Must run before printTitle and the elements. They use countValue for column spans and
        // widths, and maxValue for bar sizes.
        countMaxValue();
        printTitle(out);
        if (DISPLAY_VCHART.equals(display)) {
          out.append("<tr>\n");
          printVLegendRatio(out);
        }

        List beautifierLgdList = new ArrayList();
        if (!isMultiMap) {
          // Leading column span of 1, read back and removed by printVChartLegendList.
          beautifierLgdList.add(new Integer(1));
          // printChart is true here, so printSingleChart does not return null.
          beautifierLgdList.addAll(printSingleChart(out,dataMap,colorFirst));
        } else if (mixedChart) {
          beautifierLgdList.addAll(printMixedChart(out,dataMap));
        } else {
          beautifierLgdList.addAll(printNotMixedChart(out,dataMap));
        }

        if (DISPLAY_VCHART.equals(display)) {
          out.append("</tr>\n");
          if (isMultiMap && !beautifierLgdList.isEmpty()) {
            // Leading column span of a map of maps: the bars shared evenly among the legend entries.
            beautifierLgdList.add(0, new Integer(countValue / beautifierLgdList.size()));
          }
          printVChartLegendList(out,beautifierLgdList);
        }
        if (DISPLAY_HCHART.equals(display)) {
          printHLegendRatio(out);
        }
        if (isMultiMap) {
          printLegentChart(out,beautifierLgdList);
        }

        out.append("</table>\n");
        out.append("</span>\n");

      }
      pageContext.getOut().print(out.toString());
      // Attributes are reset only after a successful write. An IOException skips the reset.
      clean();
    } catch(IOException e) {
      // Only the message of the IOException is kept.
      throw new JspException("ChartTag: "+e.getMessage());
    }
    // The tag body is never evaluated.
    return SKIP_BODY;
  }

  public int doEndTag() {
    return EVAL_PAGE;
  }

}
// ex:et:ts=2
