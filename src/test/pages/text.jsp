<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://www.daldator.com/jtaglib" prefix="j" %>
<!--any--><j:highlight text="ete">L'été <b title='ete'>ETE</b> éternel</j:highlight>
<!--word--><j:highlight text="ete" mode="word">été éternel</j:highlight>
<!--exact--><j:highlight text='"a.b c"'>a.b c, axb c</j:highlight>
<!--regexp--><j:highlight text="t[aeiou]p" mode="regexp" prefix="[" suffix="]">tip top tap</j:highlight>
<!--regexptag--><j:highlight text="top" mode="regexp"><b title='top'>top</b></j:highlight>
<!--badregexp--><j:highlight text="a(b" mode="regexp">keep a(b</j:highlight>
<% request.setAttribute("hlText", "sun"); request.setAttribute("hlMode", "word"); %>
<!--request--><j:highlight>sun sunny</j:highlight>
<% request.removeAttribute("hlMode"); %>
<!--requestany--><j:highlight>sun sunny</j:highlight>
<% request.removeAttribute("hlText"); %>
<!--none--><j:highlight text="">a <b>b</b></j:highlight>
<!--length--><j:truncate length="8" suffix="...">Hello <b>world</b>, again</j:truncate>
<!--advanced--><j:truncate length="8" suffix="..." advancedHtml="true">Hello <b>world</b>, again</j:truncate>
<!--advancedshort--><j:truncate length="50" suffix="..." advancedHtml="true">Hi <i>there</i></j:truncate>
<!--sentences--><j:truncate sentences="2" suffix=" [more]">One. Two! Three? Four.</j:truncate>
<!--allsentences--><j:truncate sentences="5" suffix=" [more]">One. Two!</j:truncate>
<!--neither--><j:truncate>plain <i>text</i></j:truncate>
<!--buffer--><j:buffer name="greeting">  Hello  </j:buffer><j:buffer name="trimmed" trim="true">  Hello  </j:buffer>[${greeting}][${trimmed}][<%= trimmed %>][<%= ((java.util.Map) request.getAttribute("BUFFER_CONTEXT")).get("greeting") %>]
<!--end-->
