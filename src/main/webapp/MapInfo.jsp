<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<title>Maps</title>
<p><a href="FrontController">Leaderboard</a></p>
<%@ include file="WEB-INF/Boards.jspf" %>
