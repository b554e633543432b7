<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://www.daldator.com/jtaglib" prefix="j" %>
<j:sendmail to="${param.to}" cc="cc@cc.test" bcc="bcc@bcc.test" from="me@from.test" subject="Attributes" content="Sent from the attributes"/>
<j:sendmail to="${param.to}" from="me@from.test" subject="Body">Sent from the body</j:sendmail>
[${errorKey}]
