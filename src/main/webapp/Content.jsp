<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<title>Leaderboard</title>
<p><a href="FrontController?command=mapfnfo">Maps</a> | <a href="FrontController?command=adminLogin">Admin login</a></p>
<h2>Leaderboard</h2>
<table>
    <tr><th>Rank</th><th></th><th>Player</th><th>Points</th></tr>
    <c:forEach var="user" items="${sessionScope.LeaderBoard}">
        <tr>
            <td>${user.rank}</td>
            <td><img src="<c:out value='${user.avatar}'/>" alt="" width="32" height="32"></td>
            <td><a href="FrontController?command=playerinfo&amp;player=<c:out value='${user.steamID}'/>"><c:out value="${user.name}"/></a></td>
            <td>${user.playerPoints}</td>
        </tr>
    </c:forEach>
</table>
<%@ include file="WEB-INF/Boards.jspf" %>
