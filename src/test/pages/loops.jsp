<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.daldator.util.TreeNode" %>
<%@ taglib uri="http://www.daldator.com/jtaglib" prefix="j" %>
<%!
  static class Node implements TreeNode {
    String name;
    List<Node> children = new ArrayList<Node>();
    Node(String name, Node... children) { this.name = name; this.children.addAll(Arrays.asList(children)); }
    public Collection<Node> getTreeChildren() { return children; }
    public String toString() { return name; }
  }
%>
<%
  List<String> list = Arrays.asList("a", null, "c", "d");
  pageContext.setAttribute("list", list);
  pageContext.setAttribute("array", new String[] {"x", "y"});
  pageContext.setAttribute("enumeration", Collections.enumeration(list));
  pageContext.setAttribute("nothing", Collections.enumeration(new ArrayList()));
  pageContext.setAttribute("iterator", list.iterator());
  pageContext.setAttribute("root", new Node("root", new Node("A", new Node("A1"), new Node("A2", new Node("A2a"))), new Node("B")));
%>
<!--list--><j:foreach collection="${list}" name="item" type="String" max="3">[${itCounter}:${item}]</j:foreach>
<!--skip--><j:foreach collection="${list}" name="item" type="String" skip="1">[${itCounter}:<%= item %>]</j:foreach>
<!--skipall--><j:foreach collection="${list}" name="item" type="String" skip="4">[${item}]</j:foreach>
<!--array--><j:foreach array="${array}" name="x" type="String" counter="k"><%= k %>=<%= x %>;</j:foreach>
<!--enumeration--><j:foreach enumeration="${enumeration}" name="item" type="String">[${item}]</j:foreach>
<!--emptyenumeration--><j:foreach enumeration="${nothing}" name="item" type="String">[${itCounter}]</j:foreach>
<!--iterator--><j:foreach iterator="${iterator}" name="item" type="String" skip="2">[${item}]</j:foreach>
<!--tree--><j:treenode root="${root}" name="node" type="com.daldator.util.TreeNode">[<%= node %>:${itLevel}:${itLevelVariation}:${itLevelNextVariation}:${itPosition}:${itHasNext}:${itLastChild}:${itNextNode}]</j:treenode>
<!--treeroot--><j:treenode root="${root}" visiteroot="true" name="node" type="com.daldator.util.TreeNode">[${node}:${itLevel}]</j:treenode>
<!--noroot--><j:treenode root="${noroot}" name="node" type="com.daldator.util.TreeNode">[${node}]</j:treenode>
<!--select--><j:select><j:if predicate="${true}">first</j:if><j:if predicate="${true}">second</j:if></j:select>
<!--not--><j:select><j:if predicate="${false}">no</j:if><j:if predicate="${false}" not="true">yes</j:if></j:select>
<!--nobreak--><j:select><j:if breakselect="false">a</j:if><j:if>b</j:if></j:select>
<!--end-->
